-- Schema and seed data of the school database. Running it drops and rebuilds every table.
-- Every password starts as the username; every last_login starts as the zero timestamp.

DROP TABLE IF EXISTS users;
DROP TABLE IF EXISTS administrators;
DROP TABLE IF EXISTS departments;
DROP TABLE IF EXISTS teachers;
DROP TABLE IF EXISTS students;
DROP TABLE IF EXISTS courses;
DROP TABLE IF EXISTS course_grades;
DROP TABLE IF EXISTS assignments;
DROP TABLE IF EXISTS assignment_grades;

CREATE TABLE users (
    user_id INTEGER PRIMARY KEY,
    username TEXT NOT NULL UNIQUE,
    auth TEXT NOT NULL,
    last_login TEXT NOT NULL,
    account_type TEXT NOT NULL
);

CREATE TABLE administrators (
    user_id INTEGER PRIMARY KEY,
    first_name TEXT NOT NULL,
    last_name TEXT NOT NULL
);

CREATE TABLE departments (
    department_id INTEGER PRIMARY KEY,
    title TEXT NOT NULL
);

CREATE TABLE teachers (
    teacher_id INTEGER PRIMARY KEY,
    user_id INTEGER NOT NULL,
    department_id INTEGER NOT NULL,
    first_name TEXT NOT NULL,
    last_name TEXT NOT NULL
);

CREATE TABLE students (
    student_id INTEGER PRIMARY KEY,
    user_id INTEGER NOT NULL,
    first_name TEXT NOT NULL,
    last_name TEXT NOT NULL,
    grade_level INTEGER NOT NULL,
    graduation INTEGER NOT NULL,
    gpa REAL,
    class_rank INTEGER
);

CREATE TABLE courses (
    course_id INTEGER PRIMARY KEY,
    course_no TEXT NOT NULL UNIQUE,
    title TEXT NOT NULL,
    department_id INTEGER NOT NULL,
    teacher_id INTEGER NOT NULL,
    enrollment INTEGER NOT NULL,
    capacity INTEGER NOT NULL,
    credit_hours REAL NOT NULL,
    weight REAL NOT NULL
);

CREATE TABLE course_grades (
    course_id INTEGER NOT NULL,
    student_id INTEGER NOT NULL,
    mp1 REAL,
    mp2 REAL,
    midterm_exam REAL,
    mp3 REAL,
    mp4 REAL,
    final_exam REAL,
    grade REAL,
    PRIMARY KEY (course_id, student_id)
);

CREATE TABLE assignments (
    course_id INTEGER NOT NULL,
    assignment_id INTEGER NOT NULL,
    marking_period INTEGER NOT NULL,
    is_midterm INTEGER NOT NULL,
    is_final INTEGER NOT NULL,
    title TEXT NOT NULL,
    point_value INTEGER NOT NULL,
    PRIMARY KEY (course_id, assignment_id)
);

CREATE TABLE assignment_grades (
    course_id INTEGER NOT NULL,
    assignment_id INTEGER NOT NULL,
    student_id INTEGER NOT NULL,
    points_earned INTEGER,
    points_possible INTEGER NOT NULL,
    PRIMARY KEY (course_id, assignment_id, student_id)
);

INSERT INTO users (user_id, username, auth, last_login, account_type) VALUES
    (1, 'root', '63a9f0ea7bb98050796b649e85481845', '0000-00-00 00:00:00.000', 'r'),
    (2, 'mwalsh', 'cdbd427427d50d959b8a154b0bd247e9', '0000-00-00 00:00:00.000', 'a'),
    (3, 'rbrown', '768522809b0bf227556063c971ae957b', '0000-00-00 00:00:00.000', 't'),
    (4, 'lchen', '5355d2665c3b8836dc457119d2e476e4', '0000-00-00 00:00:00.000', 't'),
    (5, 'dpatel', '2a63ad20eec6a4fd356908fee91d0e80', '0000-00-00 00:00:00.000', 't'),
    (6, 'aking', '5c415608368f639da0644e98626fff1b', '0000-00-00 00:00:00.000', 's'),
    (7, 'bmoore', '4a07aef10778ad54d8c37dc7e3063023', '0000-00-00 00:00:00.000', 's'),
    (8, 'cdavis', 'b2e0cf7b56188492af1dca0b45ad7daa', '0000-00-00 00:00:00.000', 's'),
    (9, 'eevans', 'c0692d3c3065bb62c39660120e24e57a', '0000-00-00 00:00:00.000', 's'),
    (10, 'fgarcia', 'baff2c283c97ad46b964573950c9623b', '0000-00-00 00:00:00.000', 's'),
    (11, 'hlopez', '843f538dbaf398c7d999186cef35f9bf', '0000-00-00 00:00:00.000', 's');

INSERT INTO administrators (user_id, first_name, last_name) VALUES
    (2, 'Margaret', 'Walsh');

INSERT INTO departments (department_id, title) VALUES
    (1, 'Computer Science'),
    (2, 'English'),
    (3, 'History'),
    (4, 'Mathematics'),
    (5, 'Physical Education'),
    (6, 'Science');

INSERT INTO teachers (teacher_id, user_id, department_id, first_name, last_name) VALUES
    (1, 3, 1, 'Robert', 'Brown'),
    (2, 4, 4, 'Linda', 'Chen'),
    (3, 5, 2, 'David', 'Patel');

INSERT INTO students (student_id, user_id, first_name, last_name, grade_level, graduation, gpa, class_rank) VALUES
    (1, 6, 'Alice', 'King', 9, 2030, 3.8, 1),
    (2, 7, 'Ben', 'Moore', 9, 2030, 3.2, 2),
    (3, 8, 'Carla', 'Davis', 10, 2029, 3.5, 1),
    (4, 9, 'Eli', 'Evans', 11, 2028, 2.9, 1),
    (5, 10, 'Fatima', 'Garcia', 12, 2027, 3.95, 1),
    (6, 11, 'Henry', 'Lopez', 12, 2027, 3.1, 2);

INSERT INTO courses (course_id, course_no, title, department_id, teacher_id, enrollment, capacity, credit_hours, weight) VALUES
    (1, 'CS101', 'Introduction to Programming', 1, 1, 3, 30, 1.0, 1.0),
    (2, 'CS201', 'Data Structures', 1, 1, 3, 30, 1.0, 1.0),
    (3, 'MAT101', 'Algebra I', 4, 2, 4, 30, 1.0, 1.0),
    (4, 'ENG101', 'English I', 2, 3, 2, 30, 1.0, 1.0);

INSERT INTO course_grades (course_id, student_id) VALUES
    (1, 1), (1, 2), (1, 3),
    (2, 4), (2, 5), (2, 6),
    (3, 1), (3, 2), (3, 3), (3, 4),
    (4, 5), (4, 6);
