/*
 * Holds one operator comment about a scooter. It is created with a scooter id and the comment
 * text, and the comment time and operator id are added afterwards through setters.
 */
package site.dramerel.telepodopsapplication.model;

public class OpsComment {

    private String scooterId;
    private String comment;
    private int commentTime;
    private String operatorId;

    /**
     * The arguments replace the NIL placeholders for scooterId and comment right away, so only
     * commentTime at 0 and operatorId at NIL keep their defaults until their setters are called.
     */
    public OpsComment(String scooterid,String comment){
        this.scooterId = "NIL";
        this.comment = "NIL";
        this.commentTime = 0;
        this.operatorId = "NIL";

        this.scooterId =scooterid;
        this.comment = comment;
    }

    public String getScooterId() {
        return scooterId;
    }

    public void setScooterId(String scooterId) {
        this.scooterId = scooterId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(int commentTime) {
        this.commentTime = commentTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

}
