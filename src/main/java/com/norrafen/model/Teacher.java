package com.norrafen.model;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Teacher model class for storing data from the teachers and departments database tables,
 * together with the signed-in user's own fields.
 */
public class Teacher extends User
{
    private int teacherId;
    private String lastName;
    private String departmentName;

    /**
     * Teacher constructor used to instantiate a faculty roster row from a query on the teachers
     * and departments tables.
     *
     * @param rs ResultSet object containing data from a query on the teachers and departments
     *           tables.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Teacher ( ResultSet rs ) throws SQLException
    {
        // A roster row has no signed-in user, so the user fields stay at 0 and null.
        this ( new User (), rs );
    }

    /**
     * Teacher constructor used to instantiate the Teacher object from the signed-in user and a
     * query on the teachers and departments tables.
     *
     * @param user The user read at sign-in.
     * @param rs   ResultSet object containing data from a query on the teachers and departments
     *             tables.
     * @throws SQLException SQLExceptions are thrown if there is a problem with the database or
     *                      invalid data. See documentation for the getX() methods of ResultSet
     *                      for details.
     */
    public Teacher ( User user, ResultSet rs ) throws SQLException
    {
        super ( user, rs.getString ( "first_name" ) );
        teacherId = rs.getInt ( "teacher_id" );
        lastName = rs.getString ( "last_name" );
        // The department name comes from the column named title, so the query must join the
        // departments table.
        departmentName = rs.getString ( "title" );
    }

    /**
     * Gets this teacher's unique id.
     *
     * @return The teacher id.
     */
    public int getTeacherId ()
    {
        return teacherId;
    }

    /**
     * Gets this teacher's full name.
     *
     * @return The name as "last, first".
     */
    public String getName ()
    {
        // The faculty roster test expects this form, for example "Brown, Robert".
        return lastName + ", " + getFirstName ();
    }

    /**
     * Gets the title of this teacher's department.
     *
     * @return The department name.
     */
    public String getDepartmentName ()
    {
        return departmentName;
    }
}
