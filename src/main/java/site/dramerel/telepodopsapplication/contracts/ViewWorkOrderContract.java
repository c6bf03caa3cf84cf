package site.dramerel.telepodopsapplication.contracts;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.Scooter;

public interface ViewWorkOrderContract {
    interface View extends BaseView<Presenter> {
        /**
         * The boolean named drop selects the mode for the routing view and both comment buttons.
         */
        void showRoutingView(boolean drop);
        void showReadCommentBtn(boolean drop);
        void showSubmitCommentBtn(boolean drop);
        void populateCommentList(List<OpsComment> commentModelList);
        void drawBatteryLowScooterMarkers(List<Scooter> scooters);
        void drawOpsDropOffScooterMarkers(List<Scooter> scooters);
    }

    interface Presenter extends BasePresenter {
        void onStart();
        void fetchLowBatteryScooter();
        void fetchOpsPickUpScooter();
        /**
         * Comments are fetched and posted per scooter id; fetched comments reach the view through
         * populateCommentList.
         */
        void fetchOpsCommentForScooter(String id);
        void postOpsCommentForScooter(String id, String content);
    }
}
