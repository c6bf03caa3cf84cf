/*
 * Pairs a work-order View with a Presenter. The View shows or hides a routing view and two comment
 * buttons, lists OpsComments, and draws two separate marker sets of Scooters. The Presenter has a
 * fetch method matching each marker set, and it reads or posts comments for a scooter id.
 */
package site.dramerel.telepodopsapplication.contracts;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.Scooter;

public interface ViewWorkOrderContract {
    interface View extends BaseView<Presenter> {
        /**
         * Each shows its view when true is passed in and hides it otherwise.
         */
        void showRoutingView(boolean show);
        void showReadCommentBtn(boolean show);
        void showSubmitCommentBtn(boolean show);
        void populateCommentList(List<OpsComment> commentModelList);
        /**
         * Low-battery and ops pick-up markers each have their own draw method, matching the
         * Presenter's two fetch methods.
         */
        void drawBatteryLowScooterMarkers(List<Scooter> scooters);
        void drawOpsPickUpScooterMarkers(List<Scooter> scooters);
    }

    interface Presenter extends BasePresenter {
        void onStart();
        void fetchLowBatteryScooter();
        void fetchOpsPickUpScooter();
        void fetchOpsCommentForScooter(String id);
        /**
         * Posting takes the scooter id and the comment text, while fetching takes only the id.
         */
        void postOpsCommentForScooter(String id, String content);
    }
}
