package app.model;

import java.util.List;

import app.model2.SocializeUser;

/**
 * The server's answer to a user list query: {"records":[...]}.
 */
public final class UserResponse {

    public List<SocializeUser> records;

    @Override
    public String toString() {
        return "UserResponse{records=" + records + "}";
    }
}
