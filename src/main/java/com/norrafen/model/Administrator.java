package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Administrator model class for storing data from the administrators database table, together
 * with the signed-in user's own fields.
 */
public class Administrator extends User
{
    /**
     * Administrator constructor used to instantiate the Administrator object from the signed-in
     * user and a query on the administrators table.
     *
     * @param user The user read at sign-in.
     * @param rs   ResultSet object containing data from a query on the administrators table.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Administrator ( User user, ResultSet rs ) throws SQLException
    {
        // Only first_name comes from the administrators row. Every other field is copied from the
        // signed-in user.
        super ( user, rs.getString ( "first_name" ) );
    }
}
