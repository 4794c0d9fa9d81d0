/*
 * Builds and reads the live-stream definition choices, each pairing a code ("ld", "sd", "hd",
 * "ud") with an int from 0 to 3 and a display name from string resources. The stored int comes
 * from ConfigStore.getDefinition. getLiveDefinitions marks the matching entry as selected.
 * getSelectedDefinitionName turns that int into a code with getSelectedDefinitionType, then turns
 * the code into a name with getDefinitionName. The int-to-code pairing is written twice, in the
 * entity setup and in the switch, so both must change together.
 */
package com.calrelia.app.util;

import android.content.Context;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveDefinitionUtil {

    public static List<LiveDefinitionEntity> getLiveDefinitions(Context context) {
        List<LiveDefinitionEntity> liveDefinitionEntityList = new ArrayList<>();
        // The list order is fixed as fluent, low, standard, high, and each definitionType equals
        // its index in the list.
        LiveDefinitionEntity liveDefinitionEntityLd = new LiveDefinitionEntity();
        liveDefinitionEntityLd.setName(context.getApplicationContext().getString(R.string.definition_fluent_title));
        liveDefinitionEntityLd.setLiveType("ld");
        liveDefinitionEntityLd.setDefinitionType(0);
        liveDefinitionEntityLd.setSelected(false);
        liveDefinitionEntityList.add(liveDefinitionEntityLd);

        LiveDefinitionEntity liveDefinitionEntitySd = new LiveDefinitionEntity();
        liveDefinitionEntitySd.setName(context.getApplicationContext().getString(R.string.definition_low_title));
        liveDefinitionEntitySd.setLiveType("sd");
        liveDefinitionEntitySd.setDefinitionType(1);
        liveDefinitionEntitySd.setSelected(false);
        liveDefinitionEntityList.add(liveDefinitionEntitySd);

        LiveDefinitionEntity liveDefinitionEntityHd = new LiveDefinitionEntity();
        liveDefinitionEntityHd.setName(context.getApplicationContext().getString(R.string.definition_stand_title));
        liveDefinitionEntityHd.setLiveType("hd");
        liveDefinitionEntityHd.setDefinitionType(2);
        liveDefinitionEntityHd.setSelected(false);
        liveDefinitionEntityList.add(liveDefinitionEntityHd);

        LiveDefinitionEntity liveDefinitionEntityUd = new LiveDefinitionEntity();
        liveDefinitionEntityUd.setName(context.getApplicationContext().getString(R.string.definition_high_title));
        liveDefinitionEntityUd.setLiveType("ud");
        liveDefinitionEntityUd.setDefinitionType(3);
        liveDefinitionEntityUd.setSelected(false);
        liveDefinitionEntityList.add(liveDefinitionEntityUd);

        // Read once after all four entries exist. Each entry starts unselected and the types are
        // distinct, so at most one ends selected. A stored value outside 0–3 leaves every entry
        // unselected, while getSelectedDefinitionType maps the same value to "sd".
        int selectedDefinitionType = ConfigStore.getInstance().getDefinition(context.getApplicationContext());

        for(int i=0;i<liveDefinitionEntityList.size();i++){
            LiveDefinitionEntity definitionEntity = liveDefinitionEntityList.get(i);
            if(definitionEntity.getDefinitionType() == selectedDefinitionType){
                definitionEntity.setSelected(true);
            }
        }
        return liveDefinitionEntityList;
    }


    public static String getSelectedDefinitionName(Context context) {
        return getDefinitionName(context, getSelectedDefinitionType(context));
    }

    public static String getDefinitionName(Context context, String definitionType) {
        // A null definitionType throws NullPointerException at the switch. An unknown code falls
        // through to the same name that "sd" gets.
        switch (definitionType) {
            case "ld":
                return context.getApplicationContext().getString(R.string.definition_fluent_title);
            case "sd":
                return context.getApplicationContext().getString(R.string.definition_low_title);
            case "hd":
                return context.getApplicationContext().getString(R.string.definition_stand_title);
            case "ud":
                return context.getApplicationContext().getString(R.string.definition_high_title);
        }
        return context.getApplicationContext().getString(R.string.definition_low_title);
    }

    public static String getSelectedDefinitionType(Context context) {
        int selectedDefinitionType = ConfigStore.getInstance().getDefinition(context.getApplicationContext());

        // Example: a stored 2 gives "hd", and getDefinitionName then returns
        // definition_stand_title; any value other than 0–3 gives "sd".
        switch (selectedDefinitionType) {
            case 0:
                return "ld";
            case 1:
                return "sd";
            case 2:
                return "hd";
            case 3:
                return "ud";
        }
        return "sd";
    }

}
