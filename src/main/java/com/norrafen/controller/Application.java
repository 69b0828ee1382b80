/*
 * Runs a console front end for a school records system: it logs a user in, swaps the generic user
 * record for a role-specific one, and loops on the menu for that role until logout. Each menu
 * action prompts through the shared Scanner and calls static PowerSchool methods to read or change
 * data. The activeUser field is the shared state that drives everything: menu selection, the casts
 * to Teacher or Student, and the exit from each role loop, which ends when logout sets it to null.
 * The PowerSchool initialize call in the constructor runs before startup's login loop begins.
 */
package com.norrafen.controller;

import com.norrafen.data.PowerSchool;
import com.norrafen.model.Assignment;
import com.norrafen.model.Course;
import com.norrafen.model.Student;
import com.norrafen.model.Teacher;
import com.norrafen.model.User;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * Holds one console session at a time; the same instance serves successive logins, because startup
 * loops forever and each role loop returns to it after logout.
 */
public class Application {
    
    /**
     * The single Scanner over standard input used by every prompt; it is closed only in shutdown,
     * just before the process exits.
     */
    private Scanner in;
    
    /**
     * The logged-in user, or null when nobody is logged in; role loops test it for null on each
     * pass, and teacher and student actions cast it to Teacher or Student.
     */
    private User activeUser;
    
    /**
     * Opens the input scanner first so it exists even if initialization fails, then initializes
     * the data layer with the flag false.
     */
    public Application() {
        in = new Scanner(System.in);
        try {
            PowerSchool.initialize(false);
        } catch (Exception e) {
            // A failed initialization prints the trace and exits at once through the forced
            // shutdown path, which skips the confirmation prompt.
            e.printStackTrace();
            shutdown(true);
        }
    }
    
    /**
     * Never returns normally; the process ends only through shutdown, which calls System.exit.
     */
    public void startup() {
        System.out.println("PowerSchool -- now for students, teachers, and school administrators!");
        while (true) {
            System.out.print("\nUsername: ");
            // Scanner.next reads one whitespace-delimited token, so a username or password
            // containing spaces is split across prompts.
            String username = in.next();
            System.out.print("Password: ");
            String password = in.next();
            if (login(username, password)) {
                // The roles are tested in the order administrator, teacher, student, root, and the
                // first match selects the role-specific lookup; root keeps the record returned by
                // login. The swap matters because teacher and student actions later cast
                // activeUser to Teacher or Student.
                activeUser = activeUser.isAdministrator() ? PowerSchool.getAdministrator(activeUser)
                           : activeUser.isTeacher() ? PowerSchool.getTeacher(activeUser)
                           : activeUser.isStudent() ? PowerSchool.getStudent(activeUser)
                           : activeUser.isRoot() ? activeUser
                           : null;
                // A first login forces a password change for every role except root, and it
                // happens before any menu is shown.
                if (isFirstLogin() && !activeUser.isRoot()) { changePassword(true); }
                // Returns only after the role loop ends on logout, and the while loop then prompts
                // for the next login.
                createAndShowUI();
            } else {
                System.out.println("\nInvalid username and/or password.");
            }
        }
    }
    
    /**
     * Stores the result of PowerSchool.login in activeUser as a side effect, so a failed attempt
     * also resets activeUser to null.
     */
    public boolean login(String username, String password) {
        activeUser = PowerSchool.login(username, password);
        if (activeUser != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A first login is recognized by comparing the stored last-login string exactly with the
     * all-zero timestamp literal; any other formatting of that value counts as a prior login.
     */
    public boolean isFirstLogin() {
        return activeUser.getLastLogin().equals("0000-00-00 00:00:00.000");
    }
    
    /**
     * Dispatches on the same role order as startup, so a user flagged with several roles gets the
     * first matching menu.
     */
    public void createAndShowUI() {
        System.out.println("\nHello, again, " + activeUser.getFirstName() + "!");
        if (activeUser.isAdministrator()) { showAdministratorUI(); }
        else if (activeUser.isTeacher()) { showTeacherUI(); }
        else if (activeUser.isStudent()) { showStudentUI(); }
        else if (activeUser.isRoot()) { showRootUI(); }
    }
    
    /**
     * Each role loop repeats until logout sets activeUser to null; an invalid choice only prints a
     * message and shows the menu again.
     */
    private void showRootUI() {
        while (activeUser != null) {
            // getMenuSelection prepends a role prefix to the raw token, so a case matches only
            // when a Utils constant equals that combined string.
            switch (getMenuSelection()) {
                case Utils.RESET_PWD: resetPassword(); break;
                case Utils.RESET_DB: factoryReset(); break;
                case Utils.ROOT_LOGOUT: logout(); break;
                // Passing false makes shutdown ask for confirmation before exiting.
                case Utils.SHUTDOWN: shutdown(false); break;
                default: System.out.println("\nInvalid selection."); break;
            }
        }
    }
    
    private void showAdministratorUI() {
        while (activeUser != null) {
            switch (getMenuSelection()) {
                case Utils.VIEW_FACULTY: viewFaculty(); break;
                case Utils.VIEW_DEPT: viewFacultyByDepartment(); break;
                case Utils.VIEW_STUDENTS: viewStudents(); break;
                case Utils.VIEW_GRADE: viewStudentsByGrade(); break;
                case Utils.VIEW_COURSE: viewStudentsByCourse(); break;
                case Utils.ADMIN_CHG_PWD: changePassword(false); break;
                case Utils.ADMIN_LOGOUT: logout(); break;
                default: System.out.println("\nInvalid selection."); break;
            }
        }
    }
    
    private void showTeacherUI() {
        while (activeUser != null) {
            switch (getMenuSelection()) {
                case Utils.VIEW_ENROLL: viewEnrollment(); break;
                case Utils.ADD_ASSIGNMENT: addAssignment(); break;
                case Utils.DEL_ASSIGNMENT: deleteAssignment(); break;
                case Utils.ENTER_GRADE: enterGrade(); break;
                case Utils.TEACHER_CHG_PWD: changePassword(false); break;
                case Utils.TEACHER_LOGOUT: logout(); break;
                default: System.out.println("\nInvalid selection."); break;
            }
        }
    }
    
    private void showStudentUI() {
        while (activeUser != null) {
            switch (getMenuSelection()) {
                case Utils.VIEW_GRADES: viewGrades(); break;
                case Utils.VIEW_ASSIGNMENTS: viewAssignmentGrades(); break;
                case Utils.STUDENT_CHG_PWD: changePassword(false); break;
                case Utils.STUDENT_LOGOUT: logout(); break;
                default: System.out.println("\nInvalid selection."); break;
            }
        }
    }
    
    /****************************** ROOT ******************************/
    
    private void resetPassword() {
        // Takes the target username as one token and asks for confirmation before changing
        // anything.
        System.out.println();
        System.out.print("Username: ");
        String username = in.next();
        System.out.println();
        if (confirmSelection("Are you sure you want to reset password for " + username + "? (y/n) ")) {
            // The returned count is the number of affected rows; exactly 1 is success, and any
            // other count, such as 0 for an unknown username, is reported on the error stream.
            int result = PowerSchool.resetPassword(username);
            if (result == 1) {
                System.out.println("\nSuccessfully reset password for " + username + ".");
            } else {
                System.err.println("\nQuery would have affected " + result + " rows affected, when it should affect exactly 1.");
            }
        }
    }
    
    private void factoryReset() {
        System.out.println();
        if (confirmSelection("Are you sure you want to reset all settings and data? (y/n) ")) {
            // Reinitializes with the flag true, where the constructor used false; the session and
            // activeUser stay as they are afterward.
            PowerSchool.initialize(true);
            System.out.println("\nSuccessfully reset database.");
        }
    }
    
    /****************************** ADMIN ******************************/
    
    private void viewFaculty() {
        // Lists teachers numbered from 1 as name and department; an empty list prints a message
        // instead of a blank block.
        ArrayList<Teacher> teachers = PowerSchool.getTeachers();
        if (!teachers.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Teacher teacher : teachers) {
                System.out.println(i++ + ". " + teacher.getName() + " / " + teacher.getDepartmentName());
            }
        } else {
            System.out.println("\nNo teachers to display.");
        }
    }
    
    private void viewFacultyByDepartment() {
        // getDepartmentSelection guarantees a value from 1 to 6, which is passed unchanged as the
        // department id.
        int departmentId = getDepartmentSelection();
        ArrayList<Teacher> teachers = PowerSchool.getTeachersByDepartment(departmentId);
        if (!teachers.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Teacher teacher : teachers) {
                System.out.println(i++ + ". " + teacher.getName() + " / " + teacher.getDepartmentName());
            }
        } else {
            System.out.println("\nNo teachers to display.");
        }
    }
    
    private void viewStudents() {
        ArrayList<Student> students = PowerSchool.getStudents();
        if (!students.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Student student : students) {
                System.out.println(i++ + ". " + student.getName() + " / " + student.getGraduationYear());
            }
        } else {
            System.out.println("\nNo students to display.");
        }
    }
    
    private void viewStudentsByGrade() {
        // getGradeSelection already returns the grade level from 9 to 12, not the menu number.
        int gradeLevel = getGradeSelection();
        ArrayList<Student> students = PowerSchool.getStudentsByGrade(gradeLevel);
        if (!students.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Student student : students) {
                // This listing shows class rank, while the full student listing shows graduation
                // year and the course listing shows GPA.
                System.out.println(i++ + ". " + student.getName() + " / #" + student.getClassRank());
            }
        } else {
            System.out.println("\nNo students to display.");
        }
    }
    
    private void viewStudentsByCourse() {
        // The course number is re-prompted until PowerSchool.isValidCourse accepts it, so the
        // query always receives a number that passed that check.
        String courseNo = getCourseSelection();
        ArrayList<Student> students = PowerSchool.getStudentsByCourse(courseNo);
        if (!students.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Student student : students) {
                System.out.println(i++ + ". " + student.getName() + " / " + student.getFormattedGpa());
            }
        } else {
            System.out.println("\nNo students to display.");
        }
    }
    
    /****************************** TEACHER ******************************/
    
    private void viewEnrollment() {
        // The teacher's courses come from the teacher id, which is reachable only because startup
        // replaced activeUser with the Teacher object.
        ArrayList<Course> courses = PowerSchool.getCoursesByTeacher(((Teacher) activeUser).getTeacherId());
        if (!courses.isEmpty()) {
            // Safe to call here because the list was checked for emptiness, so the -1 return of
            // getCourseSelection does not occur on this path.
            int courseId = getCourseSelection(courses);
            ArrayList<Student> students = PowerSchool.getStudentsByCourse(courseId);
            if (!students.isEmpty()) {
                System.out.println();
                int i = 1;
                for (Student student : students) {
                    // Each student's course grade is looked up separately, one PowerSchool call
                    // per listed student.
                    System.out.println(i++ + ". " + student.getName() + " / " + getGradeInCourse(courseId, student.getStudentId()));
                }
            } else {
                System.out.println("\nNo students to display.");
            }
        } else {
            System.out.println("\nYou're not teaching any courses this semester.");
        }
    }
    
    /**
     * A course grade of -1.0 means no grade and shows as "--"; otherwise it is rounded to two
     * decimals, e.g. 87.456 prints as "87.46".
     */
    private String getGradeInCourse(int courseId, int studentId) {
        double courseGrade = PowerSchool.getCourseGradeByStudent(courseId, studentId);
        return (courseGrade != -1.0) ? String.format("%.2f", courseGrade) : "--";
    }
    
    /**
     * Collects course, type, title and point value in that order, then builds an Assignment only
     * after a final confirmation.
     */
    private void addAssignment() {
        ArrayList<Course> courses = PowerSchool.getCoursesByTeacher(((Teacher) activeUser).getTeacherId());
        String title = "";
        int value = -1;
        int type;
        boolean validTitle = false;
        boolean validValue = false;
        if (!courses.isEmpty()) {
            int courseId = getCourseSelection(courses);
            // The course's existing assignments are loaded once and used both for the title check
            // and to derive the next assignment id.
            ArrayList<Assignment> assignments = PowerSchool.getAssignments(courseId);
            type = getAssignmentTypeSelection();
            while (!validTitle) {
                System.out.print("\nAssignment Title: ");
                // The title is read as a whole line, so it may contain spaces, unlike the
                // single-token reads elsewhere.
                title = in.nextLine();
                // Titles must be unique only among assignments of the chosen type in this course,
                // compared without regard to case.
                if (!isTitleAvailable(title, getAssignmentsByType(type, assignments))) {
                    System.out.println("\nThat title has already been used. Try another.");
                } else {
                    validTitle = true;
                }
            }
            while (!validValue) {
                System.out.print("Point Value: ");
                // Any value outside 1 to 100 repeats the prompt, so the stored point value is
                // always in that range.
                value = Utils.getInt(in, -1);
                if (value < 1 || value > 100) {
                    System.out.println("\nPoint values must be between 1 and 100.\n");
                } else {
                    validValue = true;
                }
            }
            System.out.println();
            if (confirmSelection("Are you sure you want to create this assignment? (y/n) ")) {
                // Types 5 and 6 set the midterm or final flag and store marking period -1; types 1
                // to 4 clear both flags and store the type as the marking period. Type 3 gives
                // (false, false, course, next id, 3, value, title).
                PowerSchool.addAssignmentToCourse(new Assignment(type == 5 ? true : false,
                                                                 type == 6 ? true : false,
                                                                 courseId,
                                                                 getAssignmentId(assignments),
                                                                 (type != 5 && type != 6) ? type : -1,
                                                                 value,
                                                                 title));
                System.out.println("\nSuccessfully created assignment.");
            }
        } else {
            System.out.println("\nYou're not teaching any courses this semester.");
        }
    }
    
    /**
     * Narrows the selection from course to type to assignment before confirming a delete.
     */
    private void deleteAssignment() {
        ArrayList<Course> courses = PowerSchool.getCoursesByTeacher(((Teacher) activeUser).getTeacherId());
        if (!courses.isEmpty()) {
            int courseId = getCourseSelection(courses);
            ArrayList<Assignment> assignments = PowerSchool.getAssignments(courseId);
            if (!assignments.isEmpty()) {
                int type = getAssignmentTypeSelection();
                // getAssignmentSelection returns null when the chosen type has no assignments,
                // which leads to the type-specific empty message.
                Assignment assignment = getAssignmentSelection(getAssignmentsByType(type, assignments));
                if (assignment == null) {
                    System.out.println(getEmptyMessage(type));
                    return;
                }
                System.out.println();
                if (confirmSelection("Are you sure you want to delete this assignment? (y/n) ")) {
                    PowerSchool.deleteAssignmentFromCourse(assignment);
                    // Course grades are recalculated for the whole course after the delete, so
                    // stored grades follow the reduced set of assignments.
                    PowerSchool.recalculateGrades(courseId);
                    System.out.println("\nSuccessfully deleted " + assignment.getTitle() + ".");
                }
            } else {
                System.out.println("\nYou haven't added any assignments to this course yet.");
            }
        } else {
            System.out.println("\nYou're not teaching any courses this semester.");
        }
    }
    
    /**
     * Narrows to course, type, assignment and student in turn, and each empty level prints its own
     * message and stops.
     */
    private void enterGrade() {
        ArrayList<Course> courses = PowerSchool.getCoursesByTeacher(((Teacher) activeUser).getTeacherId());
        if (!courses.isEmpty()) {
            int courseId = getCourseSelection(courses);
            ArrayList<Assignment> assignments = PowerSchool.getAssignments(courseId);
            if (!assignments.isEmpty()) {
                int type = getAssignmentTypeSelection();
                Assignment assignment = getAssignmentSelection(getAssignmentsByType(type, assignments));
                if (assignment != null) {
                    ArrayList<Student> students = PowerSchool.getStudentsByCourse(courseId);
                    if (!students.isEmpty()) {
                        Student student = getStudentSelection(students);
                        int grade = -1;
                        boolean validGrade = false;
                        // The current grade is shown before input so the teacher can see what will
                        // be overwritten; "--" means none is recorded.
                        System.out.println("\nAssignment: " + assignment.getTitle() + " (" + assignment.getPointValue() + " pts)");
                        System.out.println("Student: " + student.getName());
                        System.out.println("Current Grade: " + getAssignmentGrade(courseId, assignment.getAssignmentId(), student.getStudentId()));
                        while (!validGrade) {
                            System.out.print("\nNew Grade: ");
                            grade = Utils.getInt(in, -1);
                            // The accepted range is 0 up to the assignment's own point value, e.g.
                            // 0 to 25 for a 25-point assignment.
                            if (grade < 0 || grade > assignment.getPointValue()) {
                                System.out.println("\nGrades must be between 0 and " + assignment.getPointValue() + ".");
                            } else {
                                validGrade = true;
                            }
                        }
                        System.out.println();
                        if (confirmSelection("Are you sure you want to enter this grade? (y/n) ")) {
                            PowerSchool.updateAssignmentGrade(assignment, student, grade);
                            // Only this student's grades in this course are recalculated, unlike
                            // the course-wide recalculation after a delete.
                            PowerSchool.recalculateGrades(courseId, student);
                            System.out.println("\nSuccessfully entered grade.");
                        }
                    } else {
                        System.out.println("\nNo students to display.");
                    }
                } else {
                    System.out.println(getEmptyMessage(type));
                }
            } else {
                System.out.println("\nYou haven't added any assignments to this course yet.");
            }
        } else {
            System.out.println("\nYou're not teaching any courses this semester.");
        }
    }
    
    /****************************** STUDENT ******************************/
    
    private void viewGrades() {
        // Course grades here use getCourseGrade, which prints the raw double, while teachers see
        // two-decimal values from getGradeInCourse.
        ArrayList<Course> courses = PowerSchool.getCoursesByStudent(((Student) activeUser).getStudentId());
        if (!courses.isEmpty()) {
            System.out.println();
            int i = 1;
            for (Course course : courses) {
                String grade = getCourseGrade(course.getCourseId(), ((Student) activeUser).getStudentId());
                System.out.println(i++ + ". " + course.getTitle() + " / " + grade);
            }
        } else {
            System.out.println("\nYou're not enrolled in any courses this semester.");
        }
    }
    
    private void viewAssignmentGrades() {
        ArrayList<Course> courses = PowerSchool.getCoursesByStudent(((Student) activeUser).getStudentId());
        if (!courses.isEmpty()) {
            int courseId = getCourseSelection(courses);
            ArrayList<Assignment> assignments = PowerSchool.getAssignments(courseId);
            if (!assignments.isEmpty()) {
                int type = getAssignmentTypeSelection();
                // The full list is replaced by the filtered one, so the second emptiness check
                // distinguishes no assignments in the chosen type from none in the course.
                assignments = getAssignmentsByType(type, assignments);
                if (!assignments.isEmpty()) {
                    System.out.println();
                    int i = 1;
                    for (Assignment assignment : assignments) {
                        // Each row costs one grade lookup; a missing grade shows as "--" followed
                        // by the point value.
                        String grade = getAssignmentGrade(courseId, assignment.getAssignmentId(), ((Student) activeUser).getStudentId());
                        System.out.println(i++ + ". " + assignment.getTitle() + " / " + grade + " (out of " + assignment.getPointValue() + " pts)");
                    }
                } else {
                    System.out.println(getEmptyMessage(type));
                }
            } else {
                System.out.println("\nNo assignments have been added to this course yet.");
            }
        } else {
            System.out.println("\nYou're not enrolled in any courses this semester.");
        }
    }
    
    /****************************** HELPERS ******************************/
    
    private String getEmptyMessage(int type) {
        // Maps the type numbers 1 to 6 from getAssignmentTypeSelection to a phrase; any other
        // number falls back to "section".
        String message = type == 1 ? "first marking period"
                       : type == 2 ? "second marking period"
                       : type == 3 ? "third marking period"
                       : type == 4 ? "fourth marking period"
                       : type == 5 ? "midterm exam"
                       : type == 6 ? "final exam"
                       : "section";
        // The wording addresses the person who adds assignments, and this message is also shown on
        // the student path when a type is empty.
        return "\nYou haven't added any assignments to the " + message + " yet.";
    }
    
    private String getCourseGrade(int courseId, int studentId) {
        double courseGrade = PowerSchool.getCourseGradeByStudent(courseId, studentId);
        // Same -1.0 check as getGradeInCourse, but the value is not rounded, so 87.456 stays
        // "87.456".
        return (courseGrade != -1.0) ? String.valueOf(courseGrade) : "--";
    }
    
    private String getAssignmentGrade(int courseId, int assignmentId, int studentId) {
        // Assignment grades are ints and -1 marks none recorded, shown as "--".
        int assignmentGrade = PowerSchool.getAssignmentGradeByStudent(courseId, assignmentId, studentId);
        return (assignmentGrade != -1) ? String.valueOf(assignmentGrade) : "--";
    }
    
    // Returns false if the provided title has already been assigned to a course's assignment (for a specific type of assignment)
    // This method is case-insensitive
    private boolean isTitleAvailable(String newTitle, ArrayList<Assignment> assignments) {
        for (Assignment assignment : assignments) {
            // Both sides are lower-cased before comparing, so "Quiz 1" and "quiz 1" collide;
            // newTitle must be non-null.
            if (newTitle.toLowerCase().equals(assignment.getTitle().toLowerCase())) {
                return false;
            }
        }
        return true;
    }
    
    // Returns a sub-ArrayList of any assignments that have the given assignment type
    private ArrayList<Assignment> getAssignmentsByType(int assignmentType, ArrayList<Assignment> assignments) {
        // Builds a new list and leaves the input unchanged; order follows the input order.
        ArrayList<Assignment> byType = new ArrayList<Assignment>();
        for (Assignment assignment : assignments) {
            // Types 1 to 4 match on marking period; midterms and finals stored by addAssignment
            // have marking period -1, so they match only through the flag checks for 5 and 6.
            if (assignmentType == assignment.getMarkingPeriod()) {
                byType.add(assignment);
            } else if (assignmentType == 5 && assignment.isMidterm()) {
                byType.add(assignment);
            } else if (assignmentType == 6 && assignment.isFinal()) {
                byType.add(assignment);
            }
        }
        return byType;
    }
    
    /**
     * The next id is one more than the highest id already in the course, e.g. ids 3 and 7 give 8;
     * a course with no assignments gives 1. The id is not checked against assignments outside this
     * list.
     */
    private int getAssignmentId(ArrayList<Assignment> assignments) {
        int maxAssignmentId = 0;
        for (Assignment assignment : assignments) {
            if (assignment.getAssignmentId() > maxAssignmentId) {
                maxAssignmentId = assignment.getAssignmentId();
            }
        }
        return maxAssignmentId + 1;
    }
    
    /****************************** UI ******************************/
    
    private String getMenuSelection() {
        System.out.println();
        
        if (activeUser.isRoot()) {
            System.out.println("[1] Reset user password.");
            System.out.println("[2] Factory reset database.");
            System.out.println("[3] Logout.");
            System.out.println("[4] Shutdown.");
            System.out.print("\n::: ");
            return Utils.ROOT_PREFIX + in.next();
        }
        
        else if (activeUser.isAdministrator()) {
            System.out.println("[1] View faculty.");
            System.out.println("[2] View faculty by department.");
            System.out.println("[3] View student enrollment.");
            System.out.println("[4] View student enrollment by grade.");
            System.out.println("[5] View student enrollment by course.");
            System.out.println("[6] Change password.");
            System.out.println("[7] Logout.");
            System.out.print("\n::: ");
            return Utils.ADMIN_PREFIX + in.next();
        }
        
        else if (activeUser.isTeacher()) {
            System.out.println("[1] View enrollment by course.");
            System.out.println("[2] Add assignment.");
            System.out.println("[3] Delete assignment.");
            System.out.println("[4] Enter grade.");
            System.out.println("[5] Change password.");
            System.out.println("[6] Logout.");
            System.out.print("\n::: ");
            return Utils.TEACHER_PREFIX + in.next();
        }
        
        else if (activeUser.isStudent()) {
            System.out.println("[1] View course grades.");
            System.out.println("[2] View assignment grades by course.");
            System.out.println("[3] Change password.");
            System.out.println("[4] Logout.");
            System.out.print("\n::: ");
            return Utils.STUDENT_PREFIX + in.next();
        }
        
        // Reached only when no role test matches, and a null selection in a switch throws
        // NullPointerException.
        return null;
    }
    
    private int getDepartmentSelection() {
        int selection = -1;
        System.out.println("\nChoose a department.");
        // The menu repeats until a number from 1 to 6 is read; the starting value -1 ensures at
        // least one pass.
        while (selection < 1 || selection > 6) {
            System.out.println("\n[1] Computer Science.");
            System.out.println("[2] English.");
            System.out.println("[3] History.");
            System.out.println("[4] Mathematics.");
            System.out.println("[5] Physical Education.");
            System.out.println("[6] Science.");
            System.out.print("\n::: ");
            selection = Utils.getInt(in, -1);
        }
        return selection;
    }
    
    private int getGradeSelection() {
        int selection = -1;
        System.out.println("\nChoose a grade level.");
        // Accepts only 1 to 4, matching the four printed grade names.
        while (selection < 1 || selection > 4) {
            System.out.println("\n[1] Freshman.");
            System.out.println("[2] Sophomore.");
            System.out.println("[3] Junior.");
            System.out.println("[4] Senior.");
            System.out.print("\n::: ");
            selection = Utils.getInt(in, -1);
        }
        return selection + 8; // maps the menu choice to grade levels 9 through 12
    }
    
    private String getCourseSelection() {
        boolean validCourse = false;
        String courseNo = null;
        // Loops until the entered course number passes PowerSchool.isValidCourse, with no way to
        // cancel.
        while (!validCourse) {
            System.out.print("\nCourse No.: ");
            courseNo = in.next();
            if (PowerSchool.isValidCourse(courseNo)) {
                validCourse = true;
            } else {
                System.out.println("\nCourse not found.");
            }
        }
        return courseNo;
    }
    
    /**
     * Builds the numbered menu once from course numbers and re-prints it until a choice between 1
     * and the list size is read.
     */
    private int getCourseSelection(ArrayList<Course> courses) {
        if (courses != null && !courses.isEmpty()) {
            String menu = "\n";
            for (int i = 0; i < courses.size(); i++) {
                menu += "[" + (i + 1) + "] " + courses.get(i).getCourseNo() + "\n";
            }
            int selection = -1;
            System.out.println("\nChoose a course.");
            while (selection < 1 || selection > courses.size()) {
                System.out.print(menu);
                System.out.print("\n::: ");
                selection = Utils.getInt(in, -1);
            }
            // The 1-based menu choice is shifted back to a 0-based index, and the course id is
            // returned instead of the Course.
            return courses.get(selection - 1).getCourseId();
        } else {
            // Returns -1 for a null or empty list; the callers shown check emptiness first, so
            // this branch is not reached from them.
            return -1;
        }
    }
    
    private Assignment getAssignmentSelection(ArrayList<Assignment> assignments) {
        if (assignments != null && !assignments.isEmpty()) {
            String menu = "\n";
            for (int i = 0; i < assignments.size(); i++) {
                menu += "[" + (i + 1) + "] " + assignments.get(i).getTitle() + " (" + assignments.get(i).getPointValue() + " pts)\n";
            }
            int selection = -1;
            System.out.println("\nChoose an assignment.");
            while (selection < 1 || selection > assignments.size()) {
                System.out.print(menu);
                System.out.print("\n:: ");
                selection = Utils.getInt(in, -1);
            }
            // Returns the chosen Assignment object itself, so the caller can use its id, title and
            // point value directly.
            return assignments.get(selection - 1);
        } else {
            // Null here is how callers detect that the filtered list for a type was empty.
            return null;
        }
    }
    
    private Student getStudentSelection(ArrayList<Student> students) {
        if (students != null && !students.isEmpty()) {
            String menu = "\n";
            for (int i = 0; i < students.size(); i++) {
                menu += "[" + (i + 1) + "] " + students.get(i).getName() + "\n";
            }
            int selection = -1;
            System.out.println("\nChoose a student.");
            while (selection < 1 || selection > students.size()) {
                System.out.print(menu);
                System.out.print("\n:: ");
                selection = Utils.getInt(in, -1);
            }
            // The list was checked for emptiness by the caller, so a Student is always returned on
            // that path.
            return students.get(selection - 1);
        } else {
            return null;
        }
    }
    
    /**
     * Re-prompts until a number from 1 to 6 is read; that range is what getAssignmentsByType,
     * getEmptyMessage and addAssignment rely on.
     */
    private int getAssignmentTypeSelection() {
        int type = -1;
        boolean valid = false;
        while (!valid) {
            System.out.print("\nChoose a marking period or exam status.\n");
            System.out.println("\n[1] MP1 assignment.");
            System.out.println("[2] MP2 assignment.");
            System.out.println("[3] MP3 assignment.");
            System.out.println("[4] MP4 assignment.");
            System.out.println("[5] Midterm exam.");
            System.out.println("[6] Final exam.");
            System.out.print("\n::: ");
            type = Utils.getInt(in, -1);
            if (type < 1 || type > 6) { System.out.println("\nI don't know how to categorize that."); }
            else { valid = true; }
        }
        return type;
    }
    
    // On a first login the current password is not asked for; the username is passed in its place
    private void changePassword(boolean isFirstLogin) {
        String oldPassword = null;
        System.out.println();
        if (!isFirstLogin) {
            System.out.print("Enter current password: ");
            oldPassword = in.next();
        }
        System.out.print("Enter new password: ");
        String newPassword = in.next();
        // Success requires an affected-row count of exactly 1; any other result is reported as a
        // wrong current password, even on a first login.
        if (PowerSchool.changePassword(activeUser.getUsername(), (oldPassword != null) ? oldPassword : activeUser.getUsername(), newPassword) == 1) {
            System.out.println("\nSuccessfully changed password.");
        } else {
            System.err.println("\nInvalid current password.");
        }
    }
    
    /**
     * Clearing activeUser is what ends the role loop; answering n keeps the session open.
     */
    private void logout() {
        System.out.println();
        if (confirmSelection("Are you sure you want to logout? (y/n) ")) {
            activeUser = null;
        }
    }
    
    /**
     * The serious flag skips confirmation, as in the constructor's initialization failure;
     * otherwise the user must answer y.
     */
    private void shutdown(boolean serious) {
        if (!serious) {
            System.out.println();
            if (confirmSelection("Are you sure? (y/n) ")) {
                shutdown();
            }
        } else {
            shutdown();
        }
    }
    
    private void shutdown() {
        // Closing the Scanner also closes System.in, which is acceptable here only because
        // System.exit follows.
        if (in != null) { in.close(); }
        System.out.println("\nGoodbye!");
        System.exit(0);
    }
    
    /**
     * Loops until the lower-cased token is exactly y or n, so "Y" is accepted and "yes" is asked
     * again; returns true only for y.
     */
    private boolean confirmSelection(String confirmation) {
        String selection = "";
        while (!selection.equals("y") && !selection.equals("n")) {
            System.out.print(confirmation);
            selection = in.next().toLowerCase();
        }
        return selection.equals("y") ? true : false;
    }
    
    /**
     * Construction initializes the data layer before startup begins the endless login loop.
     */
    public static void main(String[] args) {
        Application app = new Application();
        app.startup();
    }
}
