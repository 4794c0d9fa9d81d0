package com.calrelia.app.api;

import com.calrelia.app.constant.AppConstant;

/**
 * Constants the screens use around API calls.
 */
public interface ApiConstants {

    /**
     * Runtime permission groups, requested through EasyPermissions.
     */
    interface PermissionGroups {
        /**
         * Everything the home screen asks for at start.
         */
        String[] FULL_PERMISSIONS = AppConstant.PermissValue.permiss;
        String[] CAMERA_PERMISSIONS = AppConstant.PermissValue.camera_premiss;
        String[] CALL_PERMISSIONS = AppConstant.PermissValue.phonePermiss;
        String[] STORAGE_PERMISSIONS = AppConstant.PermissValue.splashPermiss;
    }
}
