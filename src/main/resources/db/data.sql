-- The rows the application needs: the lookups, the sequences and the admin office's account.
SET NAMES utf8mb4;

INSERT INTO t_ages (pks_code, s_dscr) VALUES ('1', '18-24'), ('2', '25-34'), ('3', '35-44'), ('4', '45-54'), ('5', '55+');
INSERT INTO t_studieslevel (pks_code, s_dscr) VALUES ('1', 'Δευτεροβάθμια'), ('2', 'Μεταδευτεροβάθμια'), ('3', 'Τριτοβάθμια');
INSERT INTO t_region (pks_code, s_dscr) VALUES ('1', 'Αττική'), ('2', 'Κεντρική Μακεδονία'), ('3', 'Θεσσαλία'), ('4', 'Κρήτη'), ('5', 'Δυτική Ελλάδα');
INSERT INTO t_duration (pks_code, s_dscr) VALUES ('1', 'Έως 2 εβδομάδες'), ('2', '2 έως 4 εβδομάδες'), ('3', '1 έως 3 μήνες'), ('4', 'Πάνω από 3 μήνες');
INSERT INTO t_period (pks_code, s_dscr) VALUES ('1', 'Κατά τη διάρκεια της εκπαίδευσης'), ('2', 'Μετά την εκπαίδευση');
INSERT INTO t_hostcountry (pks_code, s_dscr) VALUES ('1', 'Γερμανία'), ('2', 'Γαλλία'), ('3', 'Ιταλία'), ('4', 'Ισπανία'), ('5', 'Νορβηγία');
INSERT INTO t_program (pks_code, s_dscr, b_active, n_order) VALUES ('1', 'Leonardo da Vinci', 0, 3), ('2', 'Erasmus+', 1, 1), ('3', 'Άλλο πρόγραμμα', 1, 2);
INSERT INTO t_programexperience (pks_code, s_dscr, b_active, n_order) VALUES ('1', 'Πρακτική άσκηση', 1, 2), ('2', 'Σπουδές', 1, 1), ('3', 'Εθελοντισμός', 0, 3);

INSERT INTO t_system_sequence (id, n_app_seq, n_host_seq, n_sender_seq) VALUES (1, 0, 0, 0);

INSERT INTO jos_users (id, name, username, email, block, sendEmail, registerDate, lastvisitDate, params, lastResetTime)
	VALUES (1, 'Admin Office', 'admin', 'admin@mobility.example', 0, 0, NOW(), NOW(), '{}', NOW());
INSERT INTO t_mobusers (id, s_username, s_type, s_user_status, s_code, p_fullname, p_fullname_latin, p_kind, p_legal_form, p_address, p_address_latin,
	p_country, p_city, p_city_latin, p_postcode, p_phone, p_url, p_operator_name, p_operator_phone, p_res_name, p_res_name_latin,
	p_res_position, p_res_position_latin, p_res_phone, p_res_email)
	VALUES (1, 'admin', 'O', '2', NULL, 'Γραφείο Διαχείρισης', 'Admin Office', '0', '0', '', '', 'Ελλάδα', '', '', '', '', '', '', '', '', '', '', '', '', 'admin@mobility.example');
