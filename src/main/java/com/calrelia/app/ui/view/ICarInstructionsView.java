/*
 * Callbacks for a car instructions screen: series structure lists, instruction entries, a title,
 * collection state, and empty, error and empty-series-list states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.InstructionEntity;

import java.util.ArrayList;
import java.util.List;

public interface ICarInstructionsView extends IBaseView {
    void initListDatas(CarSeriesStructureListEntity result);

    void showEmpty();

    void showError();

    void showGetSeriesListEmptyAction();

    /**
     * The strings must be passed as an ArrayList, not just any List.
     */
    void setListData(List<InstructionEntity> instructions, ArrayList<String> getDetailJson);

    void setTitleName(String titleName);

    void setIsCollectionState(CarSeriesSizeInfoEntity carSeriesSizeInfoEntity);
}
