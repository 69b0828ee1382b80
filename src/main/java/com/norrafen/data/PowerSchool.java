package com.norrafen.data;

import com.norrafen.controller.Utils;
import com.norrafen.model.Administrator;
import com.norrafen.model.Assignment;
import com.norrafen.model.Course;
import com.norrafen.model.Student;
import com.norrafen.model.Teacher;
import com.norrafen.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Data-access class for the database app. Each method runs the matching statement of
 * QueryUtils on the SQLite database file in the working directory.
 */
public class PowerSchool
{
    /** The JDBC address of the database file, which is kept in the working directory. */
    private static final String URL = "jdbc:sqlite:school.db";

    /** The classpath resource that drops, creates and seeds every table. */
    private static final String SCHEMA = "/schema.sql";

    /** The marking period of each part of a course grade: MP1, MP2, midterm, MP3, MP4, final. */
    private static final int [] PART_PERIODS = { 1, 2, -1, 3, 4, -1 };

    /** The weight of each part of a course grade: 20% for a marking period, 10% for an exam. */
    private static final double [] PART_WEIGHTS = { 0.2, 0.2, 0.1, 0.2, 0.2, 0.1 };

    /** The index of the midterm among the parts of a course grade. */
    private static final int MIDTERM = 2;

    /** The index of the final among the parts of a course grade. */
    private static final int FINAL = 5;

    /**
     * Reads one row of a ResultSet into an object.
     *
     * @param <T> The type of object read.
     */
    private interface RowReader<T>
    {
        /**
         * Reads the current row.
         *
         * @param rs The ResultSet, positioned on a row.
         * @return The object read from the row.
         * @throws SQLException If a column cannot be read.
         */
        T read ( ResultSet rs ) throws SQLException;
    }

    /**
     * Opens the database file and, when it holds no table or when forced, runs the schema and
     * seed data, which drop and rebuild every table.
     *
     * @param force True to rebuild the tables even when they exist.
     */
    public static void initialize ( boolean force )
    {
        // force short-circuits the check, so a forced rebuild runs no query first. Otherwise
        // get(0) expects the setup query to return exactly one row, and a count of 0 means the
        // file holds no table yet.
        if ( force || query ( QueryUtils.SETUP_SQL, rs -> rs.getInt ( "names" ) ).get ( 0 ) == 0 )
        {
            // Resources close in reverse order: statement, connection, then stream.
            try ( InputStream schema = PowerSchool.class.getResourceAsStream ( SCHEMA );
                  Connection conn = DriverManager.getConnection ( URL );
                  Statement stmt = conn.createStatement () )
            {
                // The whole script, read as UTF-8, is passed as one string to a single
                // executeUpdate call.
                stmt.executeUpdate ( new String ( schema.readAllBytes (), StandardCharsets.UTF_8 ) );
            }
            catch ( IOException | SQLException e )
            {
                // Checked failures are rethrown unchecked, so callers need no throws clause and a
                // failed rebuild stops the caller.
                throw new IllegalStateException ( e );
            }
        }
    }

    /**
     * Checks the supplied credentials and, on a match, stores the current time as the user's
     * last login.
     *
     * @param username The username entered.
     * @param password The plaintext password entered.
     * @return The user as read before the last login was stored, or null if none matched.
     */
    public static User login ( String username, String password )
    {
        // Only the hash of the password is bound, never the plaintext. If several rows matched,
        // the first is used.
        ArrayList<User> users = query ( QueryUtils.LOGIN_SQL, User::new, username, Utils.getHash ( password ) );
        if ( users.isEmpty () )
        {
            return null;
        }
        // This pattern is the format that User.getLastLogin documents. The time is local and
        // carries no zone.
        String now = DateTimeFormatter.ofPattern ( "yyyy-MM-dd HH:mm:ss.SSS" ).format ( LocalDateTime.now () );
        // The update is keyed by username, not user id.
        update ( QueryUtils.UPDATE_LAST_LOGIN_SQL, now, username );
        // This row was read before the update, so its last login is the previous one, not now.
        return users.get ( 0 );
    }

    /**
     * Loads the administrator object of the supplied user.
     *
     * @param user The signed-in user.
     * @return The administrator, or null if the user has no administrator row.
     */
    public static Administrator getAdministrator ( User user )
    {
        // The signed-in user is passed in so the role object carries its id, username and last
        // login.
        return first ( query ( QueryUtils.GET_ADMIN_SQL, rs -> new Administrator ( user, rs ), user.getUserId () ) );
    }

    /**
     * Loads the teacher object of the supplied user.
     *
     * @param user The signed-in user.
     * @return The teacher, or null if the user has no teacher row.
     */
    public static Teacher getTeacher ( User user )
    {
        return first ( query ( QueryUtils.GET_TEACHER_SQL, rs -> new Teacher ( user, rs ), user.getUserId () ) );
    }

    /**
     * Loads the student object of the supplied user.
     *
     * @param user The signed-in user.
     * @return The student, or null if the user has no student row.
     */
    public static Student getStudent ( User user )
    {
        return first ( query ( QueryUtils.GET_STUDENT_SQL, rs -> new Student ( user, rs ), user.getUserId () ) );
    }

    /**
     * Resets a user's password to their username, so that their next login is a first login.
     *
     * @param username The user whose password is reset.
     * @return The number of rows changed.
     */
    public static int resetPassword ( String username )
    {
        // The hash of the username is stored, so the username itself becomes the password. An
        // unknown username changes 0 rows and does not throw.
        return update ( QueryUtils.RESET_PWD_SQL, Utils.getHash ( username ), username );
    }

    /**
     * Changes a user's password if the current password matches.
     *
     * @param username    The user whose password is changed.
     * @param oldPassword The current plaintext password.
     * @param newPassword The new plaintext password.
     * @return The number of rows changed.
     */
    public static int changePassword ( String username, String oldPassword, String newPassword )
    {
        // The old hash is part of the match, so a wrong current password changes 0 rows instead of
        // throwing.
        return update ( QueryUtils.CHANGE_PWD_SQL, Utils.getHash ( newPassword ), username, Utils.getHash ( oldPassword ) );
    }

    /**
     * Gets the faculty roster.
     *
     * @return Every teacher, by last and first name.
     */
    public static ArrayList<Teacher> getTeachers ()
    {
        return query ( QueryUtils.GET_ALL_TEACHERS_SQL, Teacher::new );
    }

    /**
     * Gets the teachers of a department.
     *
     * @param departmentId The department's id.
     * @return The department's teachers, by last and first name.
     */
    public static ArrayList<Teacher> getTeachersByDepartment ( int departmentId )
    {
        return query ( QueryUtils.GET_TEACHERS_BY_DEPT_SQL, Teacher::new, departmentId );
    }

    /**
     * Gets every student.
     *
     * @return Every student, by last and first name.
     */
    public static ArrayList<Student> getStudents ()
    {
        return query ( QueryUtils.GET_ALL_STUDENTS_SQL, Student::new );
    }

    /**
     * Gets the students of a grade level.
     *
     * @param gradeLevel The grade level, 9 to 12.
     * @return The grade level's students, by last and first name.
     */
    public static ArrayList<Student> getStudentsByGrade ( int gradeLevel )
    {
        return query ( QueryUtils.GET_STUDENTS_BY_GRADE_SQL, Student::new, gradeLevel );
    }

    /**
     * Gets the students enrolled in a course.
     *
     * @param courseNo The course number.
     * @return The course's students, by last and first name.
     */
    public static ArrayList<Student> getStudentsByCourse ( String courseNo )
    {
        return query ( QueryUtils.GET_STUDENTS_BY_COURSE_NO_SQL, Student::new, courseNo );
    }

    /**
     * Checks if a course number exists.
     *
     * @param courseNo The course number.
     * @return True if a course has that number, false otherwise.
     */
    public static boolean isValidCourse ( String courseNo )
    {
        // The first column is read by index, and get(0) expects the query to always return one
        // row.
        return query ( QueryUtils.GET_COURSE_BY_NO, rs -> rs.getInt ( 1 ), courseNo ).get ( 0 ) > 0;
    }

    /**
     * Gets the courses taught by a teacher.
     *
     * @param teacherId The teacher's id.
     * @return The teacher's courses, by course number.
     */
    public static ArrayList<Course> getCoursesByTeacher ( int teacherId )
    {
        return query ( QueryUtils.GET_COURSES_BY_TEACHER_SQL, Course::new, teacherId );
    }

    /**
     * Gets the courses a student is enrolled in.
     *
     * @param studentId The student's id.
     * @return The student's courses, by course number.
     */
    public static ArrayList<Course> getCoursesByStudent ( int studentId )
    {
        return query ( QueryUtils.GET_COURSES_BY_STUDENT_SQL, Course::new, studentId );
    }

    /**
     * Gets the students enrolled in a course.
     *
     * @param courseId The course's id.
     * @return The course's students, by last and first name.
     */
    public static ArrayList<Student> getStudentsByCourse ( int courseId )
    {
        // This overload is chosen by the int argument; a String selects the course-number version.
        return query ( QueryUtils.GET_STUDENTS_BY_COURSE_ID_SQL, Student::new, courseId );
    }

    /**
     * Gets the assignments of a course.
     *
     * @param courseId The course's id.
     * @return The course's assignments, by assignment id.
     */
    public static ArrayList<Assignment> getAssignments ( int courseId )
    {
        return query ( QueryUtils.GET_ASSIGNMENTS_BY_COURSE_SQL, Assignment::new, courseId );
    }

    /**
     * Gets a student's grade in a course.
     *
     * @param courseId  The course's id.
     * @param studentId The student's id.
     * @return The course grade, or -1 if there is none.
     */
    public static double getCourseGradeByStudent ( int courseId, int studentId )
    {
        // getDouble reads a NULL grade as 0, so -1 comes back only when there is no row at all.
        ArrayList<Double> grades = query ( QueryUtils.GET_COURSE_GRADE_BY_STUDENT_SQL, rs -> rs.getDouble ( "grade" ), courseId, studentId );
        return grades.isEmpty () ? -1 : grades.get ( 0 );
    }

    /**
     * Gets a student's points earned on an assignment.
     *
     * @param courseId     The course's id.
     * @param assignmentId The assignment's id within the course.
     * @param studentId    The student's id.
     * @return The points earned, or -1 if there is no grade.
     */
    public static int getAssignmentGradeByStudent ( int courseId, int assignmentId, int studentId )
    {
        // getInt reads NULL points as 0, so -1 comes back only when no row exists.
        ArrayList<Integer> grades = query ( QueryUtils.GET_ASSIGNMENT_GRADE_BY_STUDENT_SQL, rs -> rs.getInt ( "points_earned" ), courseId, assignmentId, studentId );
        return grades.isEmpty () ? -1 : grades.get ( 0 );
    }

    /**
     * Adds an assignment to its course, with an ungraded entry for each student enrolled.
     *
     * @param assignment The new assignment.
     */
    public static void addAssignmentToCourse ( Assignment assignment )
    {
        // The parameter order must match the placeholders of ADD_ASSIGNMENT_SQL. The assignment
        // row goes in before any student entry.
        update ( QueryUtils.ADD_ASSIGNMENT_SQL, assignment.getCourseId (), assignment.getAssignmentId (), assignment.getMarkingPeriod (),
            assignment.isMidterm (), assignment.isFinal (), assignment.getTitle (), assignment.getPointValue () );
        // Only students enrolled at this moment get an entry. Later enrollments get none from
        // here.
        for ( Student student : getStudentsByCourse ( assignment.getCourseId () ) )
        {
            update ( QueryUtils.ADD_ASSIGNMENT_BY_STUDENT_SQL, assignment.getCourseId (), assignment.getAssignmentId (), student.getStudentId (), assignment.getPointValue () );
        }
    }

    /**
     * Deletes an assignment and the entries of each student enrolled in its course.
     *
     * @param assignment The assignment to delete.
     */
    public static void deleteAssignmentFromCourse ( Assignment assignment )
    {
        // Student entries are deleted before the assignment row, the reverse of the add order.
        // Each update runs on its own connection, so a failure midway keeps the deletes already
        // done.
        for ( Student student : getStudentsByCourse ( assignment.getCourseId () ) )
        {
            update ( QueryUtils.DELETE_ASSIGNMENT_BY_STUDENT_SQL, assignment.getCourseId (), assignment.getAssignmentId (), student.getStudentId () );
        }
        // The title is bound along with both ids.
        update ( QueryUtils.DELETE_ASSIGNMENT_SQL, assignment.getCourseId (), assignment.getAssignmentId (), assignment.getTitle () );
    }

    /**
     * Stores a student's points earned on an assignment.
     *
     * @param assignment The assignment graded.
     * @param student    The student graded.
     * @param grade      The points earned.
     */
    public static void updateAssignmentGrade ( Assignment assignment, Student student, int grade )
    {
        update ( QueryUtils.UPDATE_ASSIGNMENT_GRADE_SQL, grade, assignment.getCourseId (), assignment.getAssignmentId (), student.getStudentId () );
    }

    /**
     * Recalculates the grades of every student enrolled in a course.
     *
     * @param courseId The course's id.
     */
    public static void recalculateGrades ( int courseId )
    {
        // Each call also recomputes the GPA and the ranks of that student's grade level, so ranks
        // are rewritten once per student.
        for ( Student student : getStudentsByCourse ( courseId ) )
        {
            recalculateGrades ( courseId, student );
        }
    }

    /**
     * Recalculates a student's grade in a course from its six parts, then the student's GPA and
     * the class ranks of their grade level.
     *
     * @param courseId The course's id.
     * @param student  The student whose grades are recalculated.
     */
    public static void recalculateGrades ( int courseId, Student student )
    {
        // These are the nine parameters of UPDATE_COURSE_GRADE_BY_STUDENT_SQL in order: six part
        // percents, the course grade, the course id and the student id.
        Object [] values = new Object [ 9 ];
        double sum = 0;
        double weights = 0;
        for ( int i = 0; i < PART_PERIODS.length; i++ )
        {
            // Exams pass period -1 with a midterm or final flag of 1. The percent is null when
            // earned is NULL; for example, 45 earned of 50 points gives 90.0.
            Double percent = query ( QueryUtils.CALCULATE_GRADE_SQL,
                rs -> rs.getObject ( "earned" ) == null ? null : rs.getDouble ( "earned" ) / rs.getDouble ( "points" ) * 100,
                courseId, student.getStudentId (), PART_PERIODS [ i ], i == MIDTERM ? 1 : 0, i == FINAL ? 1 : 0 ).get ( 0 );
            values [ i ] = percent;
            // A missing part drops out of both the sum and the weights, so the grade is reweighted
            // over the graded parts. With only MP1 = 90 and MP2 = 80: (18 + 16) / 0.4 = 85.0.
            if ( percent != null )
            {
                sum += percent * PART_WEIGHTS [ i ];
                weights += PART_WEIGHTS [ i ];
            }
        }
        // The course grade is null when no part is graded.
        values [ 6 ] = weights > 0 ? round ( sum / weights ) : null;
        values [ 7 ] = courseId;
        values [ 8 ] = student.getStudentId ();
        update ( QueryUtils.UPDATE_COURSE_GRADE_BY_STUDENT_SQL, values );

        double points = 0;
        int count = 0;
        // A grade of -1 marks an ungraded course and is left out of the GPA.
        for ( double grade : query ( QueryUtils.GET_ALL_GRADES_BY_STUDENT_SQL, rs -> rs.getDouble ( "grade" ), student.getStudentId () ) )
        {
            if ( grade != -1 )
            {
                // The scale has hard cutoffs, so 89.99 maps to 3.0. For example, grades of 92 and
                // 85 give (4 + 3) / 2 = 3.5.
                points += grade >= 90 ? 4.0 : grade >= 80 ? 3.0 : grade >= 70 ? 2.0 : grade >= 60 ? 1.0 : 0.0;
                count++;
            }
        }
        // With no graded course, the stored GPA is left as it was.
        if ( count > 0 )
        {
            update ( QueryUtils.UPDATE_GPA_BY_STUDENT_SQL, round ( points / count ), student.getStudentId () );
        }

        // Ranks are computed only within the student's grade level.
        ArrayList<Student> byGpa = query ( QueryUtils.GET_GPA_BY_STUDENT, Student::new, student.getGradeLevel () );
        for ( int i = 0; i < byGpa.size (); i++ )
        {
            // The rank is size - i, so the list must come back in ascending GPA order. With three
            // students, index 0 gets rank 3 and index 2 gets rank 1. Equal GPAs still get distinct
            // ranks, set by row order.
            update ( QueryUtils.UPDATE_CLASS_RANK_BY_STUDENT_SQL, byGpa.size () - i, byGpa.get ( i ).getStudentId () );
        }
    }

    /**
     * Rounds a value to two decimals.
     *
     * @param value The value to round.
     * @return The value rounded to two decimals.
     */
    private static double round ( double value )
    {
        // Math.round rounds half up: 3.456 becomes 345.6, then 346, then 3.46. In binary, 2.675 *
        // 100 is 267.4999..., so it gives 2.67.
        return Math.round ( value * 100 ) / 100.0;
    }

    /**
     * Runs a query with the supplied parameters and reads every row.
     *
     * @param <T>    The type of object read from each row.
     * @param sql    The query, one of the QueryUtils statements.
     * @param reader Reads one row.
     * @param params The values of the query's parameters, in order.
     * @return The objects read, in the query's order.
     */
    private static <T> ArrayList<T> query ( String sql, RowReader<T> reader, Object... params )
    {
        ArrayList<T> rows = new ArrayList<> ();
        // Every call opens a new connection, so no transaction spans two calls.
        try ( Connection conn = DriverManager.getConnection ( URL );
              PreparedStatement stmt = prepare ( conn, sql, params );
              ResultSet rs = stmt.executeQuery () )
        {
            while ( rs.next () )
            {
                rows.add ( reader.read ( rs ) );
            }
        }
        catch ( SQLException e )
        {
            // A SQLException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException ( e );
        }
        return rows;
    }

    /**
     * Runs an update with the supplied parameters.
     *
     * @param sql    The update, one of the QueryUtils statements.
     * @param params The values of the update's parameters, in order.
     * @return The number of rows changed.
     */
    private static int update ( String sql, Object... params )
    {
        try ( Connection conn = DriverManager.getConnection ( URL );
              PreparedStatement stmt = prepare ( conn, sql, params ) )
        {
            return stmt.executeUpdate ();
        }
        catch ( SQLException e )
        {
            throw new IllegalStateException ( e );
        }
    }

    /**
     * Prepares a statement and sets its parameters.
     *
     * @param conn   The open connection.
     * @param sql    The statement.
     * @param params The values of the statement's parameters, in order.
     * @return The prepared statement.
     * @throws SQLException If the statement cannot be prepared.
     */
    private static PreparedStatement prepare ( Connection conn, String sql, Object... params ) throws SQLException
    {
        PreparedStatement stmt = conn.prepareStatement ( sql );
        for ( int i = 0; i < params.length; i++ )
        {
            // JDBC parameter indexes start at 1, so params[0] binds to placeholder 1.
            stmt.setObject ( i + 1, params [ i ] );
        }
        return stmt;
    }

    /**
     * Gets the first of a list of rows.
     *
     * @param <T>  The type of object in the list.
     * @param rows The rows read.
     * @return The first row, or null if there is none.
     */
    private static <T> T first ( ArrayList<T> rows )
    {
        return rows.isEmpty () ? null : rows.get ( 0 );
    }
}
