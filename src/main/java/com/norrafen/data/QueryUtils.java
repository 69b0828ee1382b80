package com.norrafen.data;

/**
 * Utility class for storing the various reused SQL query and/or update statement strings for the
 * database app.
 */
public class QueryUtils
{

    /** The following constant is an SQL query that is used to check if the database is uninitialized (no tables). */
    public static final String SETUP_SQL = "SELECT COUNT(name) AS names " +
        "FROM sqlite_master " +
        "WHERE type = 'table' " +
        "AND name NOT LIKE 'sqlite_%'";

    /** The following constant is an SQL statement used to validate the supplied login credentials. */
    public static final String LOGIN_SQL = "SELECT * " +
        "FROM users " +
        "WHERE username = ? " +
        "AND auth = ?";

    /** The following constant is an SQL statement used to update the supplied user's last login date/time */
    public static final String UPDATE_LAST_LOGIN_SQL = "UPDATE users " +
        "SET last_login = ? " +
        "WHERE username = ?";

    /** The following constant is an SQL Statement used to load an admin user object. */
    public static final String GET_ADMIN_SQL = "SELECT * " +
        "FROM administrators " +
        "WHERE user_id = ?";

    /** The following constant is an SQL statement used to load a teacher user object. */
    public static final String GET_TEACHER_SQL = "SELECT * " +
        "FROM teachers, departments " +
        "WHERE teachers.user_id = ? " +
        "AND teachers.department_id = departments.department_id";

    /** The following constant is an SQL statement used to load a student user object. */
    public static final String GET_STUDENT_SQL = "SELECT * " +
        "FROM students " +
        "WHERE user_id = ?";

    /** The following constant is an SQL statement used to load the teacher faculty roster. */
    public static final String GET_ALL_TEACHERS_SQL = "SELECT * " +
        "FROM teachers, departments " +
        "WHERE teachers.department_id = departments.department_id " +
        "ORDER BY last_name, first_name";

    /** The following constant is an SQL statement used to load the teachers within a supplied department. */
    public static final String GET_TEACHERS_BY_DEPT_SQL = "SELECT * " +
        "FROM teachers, departments " +
        "WHERE teachers.department_id = ? " +
        "AND teachers.department_id = departments.department_id " +
        "ORDER BY last_name, first_name";

    /** The following constant is an SQL statement used to get all the students. */
    public static final String GET_ALL_STUDENTS_SQL = "SELECT * " +
        "FROM students " +
        "ORDER BY last_name, first_name";

    /** The following constant is an SQL statement that can be used to get all the students within a supplied grade level. */
    public static final String GET_STUDENTS_BY_GRADE_SQL = "SELECT * " +
        "FROM students " +
        "WHERE grade_level = ? " +
        "ORDER BY last_name, first_name";

    /** The following constant is an SQL Statement to get all the students enrolled in the supplied course number. */
    public static final String GET_STUDENTS_BY_COURSE_NO_SQL = "SELECT * " +
        "FROM students " +
        "WHERE student_id IN " +
        "(SELECT student_id " +
        "FROM course_grades " +
        "WHERE course_id = (SELECT course_id FROM courses WHERE course_no = ?)) " +
        "ORDER BY last_name, first_name";

    /** The following constants is an SQL Statement to get all the students enrolled in the supplied course id. */
    public static final String GET_STUDENTS_BY_COURSE_ID_SQL = "SELECT * " +
        "FROM students " +
        "WHERE student_id IN " +
        "(SELECT student_id " +
        "FROM course_grades " +
        "WHERE course_id = ?) " +
        "ORDER BY last_name, first_name";

    /** The following constant is an SQL statement that determines if the course number supplied exists. */
    public static final String GET_COURSE_BY_NO = "SELECT COUNT(*) " +
        "FROM courses " +
        "WHERE course_no = ?";

    /** The following constant is an SQL statement that can be used to get the list of courses taught by a supplied teacher. */
    public static final String GET_COURSES_BY_TEACHER_SQL = "SELECT * " +
        "FROM courses " +
        "WHERE teacher_id = ? " +
        "ORDER BY course_no";

    /** The following constant is an SQL statement that can be used to get the schedule of a student. */
    public static final String GET_COURSES_BY_STUDENT_SQL = "SELECT c.course_id, c.department_id, c.enrollment, c.capacity, c.credit_hours, c.weight, c.course_no, c.title " +
        "FROM courses c, course_grades cg " +
        "WHERE c.course_id = cg.course_id " +
        "AND cg.student_id = ? " +
        "ORDER BY c.course_no";

    /** The following constant is an SQL statement that can be used to get the course grade displayed in the students grade report. */
    public static final String GET_COURSE_GRADE_BY_STUDENT_SQL = "SELECT ifnull(grade, -1) AS grade " +
        "FROM course_grades " +
        "WHERE course_id = ? " +
        "AND student_id = ?";

    /** The following constant is an SQL statement that can be used to get all the course grades for a student. */
    public static final String GET_ALL_GRADES_BY_STUDENT_SQL = "SELECT ifnull(grade, -1) AS grade " +
        "FROM course_grades " +
        "WHERE student_id = ?";

    /** The following constant is an SQL statement that can be used to get all the students with a particular grade level, ordered by GPA. */
    public static final String GET_GPA_BY_STUDENT = "SELECT * " +
        "FROM students " +
        "WHERE grade_level = ? " +
        "ORDER BY gpa";

    /** The following constant is an SQL statement used to update a student's class rank. */
    public static final String UPDATE_CLASS_RANK_BY_STUDENT_SQL = "UPDATE students " +
        "SET class_rank = ? " +
        "WHERE student_id = ?";

    /** The following constant is an SQL Statement used to get all assignments in the supplied course id. */
    public static final String GET_ASSIGNMENTS_BY_COURSE_SQL = "SELECT * " +
        "FROM assignments " +
        "WHERE course_id = ? " +
        "ORDER BY assignment_id";

    /** The following constant is an SQL statement that can be used to add an assignment to a course's syllabus. */
    public static final String ADD_ASSIGNMENT_SQL = "INSERT INTO assignments (course_id, assignment_id, marking_period, is_midterm, is_final, title, point_value) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?)";

    /** The following constant is an SQL statement that can be used to create an entry for an assignment in the assignment grades table for the given course and student. */
    public static final String ADD_ASSIGNMENT_BY_STUDENT_SQL = "INSERT INTO assignment_grades (course_id, assignment_id, student_id, points_possible) " +
        "VALUES (?, ?, ?, ?)";

    /** The following constant is an SQL Statement that can be used to delete a student's assignment grade. */
    public static final String DELETE_ASSIGNMENT_BY_STUDENT_SQL = "DELETE FROM assignment_grades " +
        "WHERE course_id = ? " +
        "AND assignment_id = ? " +
        "AND student_id = ?";

    /** The following constant is an SQL Statement used to delete an assignment from a course. */
    public static final String DELETE_ASSIGNMENT_SQL = "DELETE FROM assignments " +
        "WHERE course_id = ? " +
        "AND assignment_id = ? " +
        "AND title = ?";

    /** The following constant is an SQL Statement that can be used to get the assignment grade for the supplied assignment and student. */
    public static final String GET_ASSIGNMENT_GRADE_BY_STUDENT_SQL = "SELECT ifnull(points_earned, -1) as points_earned " +
        "FROM assignment_grades " +
        "WHERE course_id = ? " +
        "AND assignment_id = ? " +
        "AND student_id = ?";

    /** The following constant is an SQL Statement that can be used to calculate a student's marking period, midterm, or final grade. */
    public static final String CALCULATE_GRADE_SQL = "SELECT sum(points_earned) AS earned, sum(points_possible) AS points " +
        "FROM assignment_grades ag, assignments a " +
        "WHERE ag.course_id = ? " +
        "AND ag.course_id = a.course_id " +
        "AND ag.student_id = ? " +
        "AND ag.assignment_id = a.assignment_id " +
        "AND a.marking_period = ? " +
        "AND a.is_midterm = ? " +
        "AND a.is_final = ?";

    /** The following constant is an SQL Statement that can be used to update a student's grade in a class. */
    public static final String UPDATE_COURSE_GRADE_BY_STUDENT_SQL = "UPDATE course_grades " +
        "SET mp1 = ?, " +
        "mp2 = ?, " +
        "midterm_exam = ?, " +
        "mp3 = ?, " +
        "mp4 = ?, " +
        "final_exam = ?, " +
        "grade = ? " +
        "WHERE course_id = ? " +
        "AND student_id = ?";

    /** The following constant is an SQL Statement that can be used to update a student's grade point average. */
    public static final String UPDATE_GPA_BY_STUDENT_SQL = "UPDATE students " +
        "SET gpa = ? " +
        "WHERE student_id = ?";

    /** The following constant is an SQL Statement that can be used to update an earned points grade for assignments. */
    public static final String UPDATE_ASSIGNMENT_GRADE_SQL = "UPDATE assignment_grades " +
        "SET points_earned = ? " +
        "WHERE course_id = ? " +
        "AND assignment_id = ? " +
        "AND student_id = ?";

    /** The following constant is an SQL Statement that can be used to reset a user's password in the database. */
    public static final String RESET_PWD_SQL = "UPDATE users " +
        "SET auth = ?, " +
        "last_login = '0000-00-00 00:00:00.000' " +
        "WHERE username = ?";

    /** The following constant is an SQL Statement that can be used to change a user's password in the database. */
    public static final String CHANGE_PWD_SQL = "UPDATE users " +
        "SET auth = ? " +
        "WHERE username = ? " +
        "AND auth = ?";
}
