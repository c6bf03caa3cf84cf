/*
 * Pairs an id with a password string; with no getters, other code can read them only through
 * reflection.
 */
package site.dramerel.telepodopsapplication.model;

public class UserAuth {

    private String id;
    private String pw;

    public UserAuth(String idInput, String pwInput) {

        this.id = idInput;
        this.pw = pwInput;
    }

}
