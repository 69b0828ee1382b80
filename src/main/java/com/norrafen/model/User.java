package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * User model class for storing data from the users database table. The role classes extend it
 * and carry the signed-in user's own fields.
 */
public class User
{
    private int userId;
    private String accountType;
    private String username;
    private String lastLogin;
    private String firstName;

    /**
     * User constructor used to instantiate the User object from a query on the users table. A
     * plain user has no role row and so no first name; its username stands in for it.
     *
     * @param rs ResultSet object containing data from a query on the users table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public User ( ResultSet rs ) throws SQLException
    {
        userId = rs.getInt ( "user_id" );
        accountType = rs.getString ( "account_type" );
        username = rs.getString ( "username" );
        lastLogin = rs.getString ( "last_login" );
        // Until a role class replaces it, the username is the first name. This is why root is
        // greeted as "Hello, again, root!".
        firstName = username;
    }

    /**
     * Constructor used by the role classes to copy the signed-in user's fields.
     *
     * @param user      The user read at sign-in, or an empty user for a roster row.
     * @param firstName The first name from the role's own table.
     */
    protected User ( User user, String firstName )
    {
        // The fields are copied one by one, so later changes to the given user do not reach this
        // object. The empty user gives 0 and nulls.
        userId = user.userId;
        accountType = user.accountType;
        username = user.username;
        lastLogin = user.lastLogin;
        this.firstName = firstName;
    }

    /**
     * Constructor for an empty user, the base of a roster row that no one is signed in as.
     */
    User ()
    {
    }

    /**
     * Gets this user's unique id.
     *
     * @return The user id.
     */
    public int getUserId ()
    {
        return userId;
    }

    /**
     * Gets this user's username.
     *
     * @return The username.
     */
    public String getUsername ()
    {
        return username;
    }

    /**
     * Gets this user's first name.
     *
     * @return The first name, or the username of a user with no role row.
     */
    public String getFirstName ()
    {
        return firstName;
    }

    /**
     * Gets the date and time of this user's last login.
     *
     * @return The last login as yyyy-MM-dd HH:mm:ss.SSS.
     */
    public String getLastLogin ()
    {
        return lastLogin;
    }

    /**
     * Checks if this user is the root user.
     *
     * @return True if this user is root, false otherwise.
     */
    public boolean isRoot ()
    {
        // The literal is the receiver, so a null account type on an empty user yields false
        // instead of a NullPointerException.
        return "r".equals ( accountType );
    }

    /**
     * Checks if this user is an administrator.
     *
     * @return True if this user is an administrator, false otherwise.
     */
    public boolean isAdministrator ()
    {
        return "a".equals ( accountType );
    }

    /**
     * Checks if this user is a teacher.
     *
     * @return True if this user is a teacher, false otherwise.
     */
    public boolean isTeacher ()
    {
        return "t".equals ( accountType );
    }

    /**
     * Checks if this user is a student.
     *
     * @return True if this user is a student, false otherwise.
     */
    public boolean isStudent ()
    {
        return "s".equals ( accountType );
    }
}
