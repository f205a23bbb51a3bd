-- Schema and bundled rows of the local database, run in order when it is first created.

CREATE TABLE MCQ (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, sub_category TEXT, question TEXT, optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT, answer TEXT, explanation TEXT DEFAULT '', favorite INTEGER DEFAULT 0);
CREATE TABLE INTERVIEW_QA (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, answer TEXT);
CREATE TABLE NOTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, sub_category TEXT, title TEXT, description TEXT);
CREATE TABLE MCQ_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, sub_category TEXT, question TEXT, optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT, answer TEXT, explanation TEXT);
CREATE TABLE NOTES_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, sub_category TEXT, set_name TEXT, title TEXT, description TEXT);

INSERT INTO MCQ (category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation) VALUES
('General Knowledge', 'Kerala Basics', 'What is the capital of Kerala?', 'Kochi', 'Thiruvananthapuram', 'Kozhikode', 'Thrissur', 'B', 'Thiruvananthapuram has been the capital since the state was formed in 1956.'),
('General Knowledge', 'Kerala Basics', 'How many districts does Kerala have?', '12', '13', '14', '15', 'C', ''),
('General Knowledge', 'Kerala Basics', 'Which is the state animal of Kerala?', 'Tiger', 'Indian Elephant', 'Lion', 'Gaur', 'B', 'The Indian elephant is the state animal of Kerala.'),
('General Science', 'Physics Basics', 'What is the SI unit of force?', 'Joule', 'Watt', 'Newton', 'Pascal', 'C', 'One newton accelerates one kilogram by one metre per second squared.'),
('General Science', 'Physics Basics', 'Which gas do plants take in for photosynthesis?', 'Carbon dioxide', 'Oxygen', 'Nitrogen', 'Hydrogen', 'A', ''),
('Constitution of India', 'Preamble and Parts', 'On which date did the Constitution of India come into force?', '15 August 1947', '26 November 1949', '26 January 1950', '2 October 1950', 'C', 'It was adopted on 26 November 1949 and came into force on 26 January 1950.'),
('Constitution of India', 'Preamble and Parts', 'Which Part of the Constitution deals with Fundamental Rights?', 'Part II', 'Part III', 'Part IV', 'Part V', 'B', ''),
('Indian History', 'Freedom Struggle', 'In which year was the Indian National Congress founded?', '1885', '1905', '1919', '1857', 'A', ''),
('Indian History', 'Freedom Struggle', 'Who led the Salt March in 1930?', 'Jawaharlal Nehru', 'Subhas Chandra Bose', 'Mahatma Gandhi', 'Bhagat Singh', 'C', 'The march went from Sabarmati to Dandi.'),
('Computer Awareness', 'Computer Fundamentals', 'What does CPU stand for?', 'Central Processing Unit', 'Computer Personal Unit', 'Central Program Utility', 'Control Processing Unit', 'A', ''),
('Computer Awareness', 'Computer Fundamentals', 'Which of these is an input device?', 'Monitor', 'Printer', 'Keyboard', 'Speaker', 'C', 'A keyboard sends data into the computer.'),
('General Aptitude', 'Numbers', 'What is 15% of 200?', '20', '25', '30', '35', 'C', '200 x 15 / 100 = 30.'),
('General Aptitude', 'Numbers', 'What is the next number in the series 2, 4, 8, 16?', '24', '32', '30', '18', 'B', ''),
('General Aptitude', 'Numbers', 'What is the average of 10, 20 and 30?', '15', '20', '25', '30', 'B', '');

INSERT INTO INTERVIEW_QA (question, answer) VALUES
('Tell us about yourself.', 'Give a short account of your education, experience and what draws you to this post.'),
('Why do you want to join government service?', 'Speak of public service, stability and the chance to work for the people of the state.'),
('What are your strengths?', 'Name two or three strengths and give an example of each from your work or studies.');

INSERT INTO NOTES (sub_category, title, description) VALUES
('Kerala Geography', 'Rivers of Kerala', 'Kerala has 44 rivers; 41 flow west into the Arabian Sea and 3 flow east. Periyar is the longest.'),
('Indian Constitution', 'Fundamental Duties', 'The Fundamental Duties were added by the 42nd Amendment in 1976 and stand in Article 51A.');
