INSERT IGNORE INTO jos_users (id, name, username, email, block, registerDate, lastvisitDate, params, lastResetTime) VALUES
	(101, 'Test', 'testuser', 'test@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(102, 'Sender', 'senderuser', 'sender@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(103, 'Receiver', 'receiveruser', 'receiver@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(104, 'Portal only', 'portaluser', 'portal@mail.example', 0, NOW(), NOW(), '{}', NOW());
INSERT IGNORE INTO jos_user_profiles (user_id, profile_key, profile_value) VALUES (104, 'profile.organization_type', '"Y"');
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_user_status, p_fullname, p_fullname_latin, p_city, p_phone, p_kind, p_res_email) VALUES
	(101, 'testuser', 'A', '0', '', '', '', '', '0', 'test@mail.example'),
	(102, 'senderuser', 'A', '2', 'Οργανισμός Αποστολής', 'Sender Organization', 'Αθήνα', '2100000000', '1', 'sender@mail.example'),
	(103, 'receiveruser', 'Y', '2', 'Host Organization', 'Host Organization', 'Oslo', '4700000000', '0', 'receiver@mail.example');
INSERT IGNORE INTO t_mobility (id, s_lastname, s_lastname_latin, s_firstname, s_firstname_latin, s_sex, s_status, fkn_sender, fkn_receiver,
		fks_program, fks_duration, fks_ages, fks_hostcountry, d_appl_date, d_europass_date, s_program_type, s_action_domain, fks_region) VALUES
	(6355, 'Παπαδόπουλος', 'Papadopoulos', 'Ιωάννης', 'Ioannis', 'M', '6', 102, 103, '2', '1', '1', '5', '2020-03-10', '2020-06-15', 'KA1', 'A02', '1'),
	(9225, 'Γεωργίου', 'Georgiou', 'Μαρία', 'Maria', 'F', '3', 102, 103, '2', '2', '2', '5', '2020-03-20', NULL, 'KA2', 'A02', '1');
INSERT IGNORE INTO t_mobility_texts (id, s_experience_object) VALUES (6355, 'Στόχος');
INSERT IGNORE INTO t_mobility_texts_latin (id, s_experience_object) VALUES (6355, 'Objective');
-- Lists: a sender, two hosts, a tag and mobilities in each status
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_user_status, p_fullname, p_fullname_latin, p_city, p_phone, p_kind, p_res_email) VALUES
	(5001, 'h5sender', 'A', '2', 'Φορέας Λιστών', 'Lists Sender', 'Αθήνα', '2100000005', '1', 'h5sender@mail.example'),
	(5002, 'h5host', 'Y', '2', 'Lists Host', 'Lists Host', 'Oslo', '4700000005', '0', 'h5host@mail.example'),
	(5003, 'h5host2', 'Y', '2', 'Lists Host Two', 'Lists Host Two', 'Bergen', '4700000006', '0', 'h5host2@mail.example');
INSERT IGNORE INTO t_mobility (id, s_lastname, s_lastname_latin, s_firstname, s_firstname_latin, s_sex, s_status, fkn_sender, fkn_receiver,
		fks_program, d_appl_date, d_europass_date) VALUES
	(5001, 'Λίστας', 'Listas', 'Άννα', 'Anna', 'F', '3', 5001, 5002, '2', '2019-01-15', NULL),
	(5002, 'Λίστας', 'Listas', 'Βασίλης', 'Vasilis', 'M', '4', 5001, 5002, '2', '2019-02-15', NULL),
	(5003, 'Λίστας', 'Listas', 'Γιώργος', 'Giorgos', 'M', '1', 5001, 5002, '2', '2019-03-15', NULL),
	(5004, 'Λίστας', 'Listas', 'Δήμητρα', 'Dimitra', 'F', '5', 5001, 5002, '2', '2019-04-15', NULL),
	(5005, 'Λίστας', 'Listas', 'Ελένη', 'Eleni', 'F', '6', 5001, 5002, '2', '2019-05-10', '2019-07-01'),
	(5006, 'Λίστας', 'Listas', 'Ζωή', 'Zoi', 'F', '6', 5001, 5003, '2', '2019-06-10', '2019-08-01'),
	(5007, 'Λίστας', 'Listas', 'Ηλίας', 'Ilias', 'M', '0', 5001, NULL, '2', NULL, NULL),
	(5011, 'Επιστροφής', 'Epistrofis', 'Θέμης', 'Themis', 'M', '1', 5001, 5003, '2', '2019-03-01', NULL),
	(5012, 'Επιστροφής', 'Epistrofis', 'Ιωάννα', 'Ioanna', 'F', '5', 5001, 5003, '2', '2019-03-02', NULL);
INSERT IGNORE INTO t_tag (id, s_name, s_description) VALUES (5001, 'Lists tag', 'lists');
INSERT IGNORE INTO t_tag_value (id, fkn_mobility, fkn_tag, s_value) VALUES (5001, 5005, 5001, 'x');
-- Reports: mobilities of 2011 for the statistics, apart from the other rows' dates.
INSERT IGNORE INTO t_mobility (id, s_lastname, s_lastname_latin, s_firstname, s_firstname_latin, s_sex, s_status, fkn_sender, fkn_receiver,
		fks_program, fks_duration, fks_ages, fks_hostcountry, d_appl_date, d_europass_date, s_program_type, s_action_domain, fks_region) VALUES
	(6601, 'Α', 'A', 'Α', 'A', 'M', '6', 102, 103, '2', '1', '1', '5', '2011-01-10', '2011-03-05', 'KA1', 'A01', '1'),
	(6602, 'Β', 'B', 'Β', 'B', 'F', '6', 102, 103, '2', '1', '1', '5', '2011-01-20', '2011-03-25', 'KA1', 'A02', '1'),
	(6603, 'Γ', 'C', 'Γ', 'C', 'F', '3', 102, 103, '2', '1', '1', '5', '2011-02-03', NULL, 'KA2', 'A02', '1');
-- Organizations: new, submitted, active and deactivated organizations, tags, pending mobilities
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_user_status, s_code, p_fullname, p_fullname_latin, p_kind, p_legal_form, p_address,
		p_address_latin, p_country, p_city, p_city_latin, p_postcode, p_phone, p_url, p_operator_name, p_operator_phone, p_res_name,
		p_res_name_latin, p_res_position, p_res_position_latin, p_res_phone, p_res_email) VALUES
	(3001, 'org3001', 'A', '0', NULL, '', '', '0', '0', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', ''),
	(3002, 'org3002', 'Y', '0', NULL, '', '', '0', '0', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', ''),
	(3003, 'org3003', 'A', '1', NULL, 'Φορέας 3003', 'Body 3003', '1', '1', 'Οδός 1', 'Odos 1', 'Ελλάδα', 'Αθήνα', 'Athina', '10000',
		'2100000003', 'info3003@mail.example', 'Χειριστής', '2100000013', 'Εκπρόσωπος', 'Ekprosopos', 'Πρόεδρος', 'President', '2100000023', 'org3003@mail.example'),
	(3004, 'org3004', 'Y', '1', NULL, 'Host 3004', '', '0', '0', 'Street 1', '', 'Norway', 'Oslo', '', '0150', '', '', '', '', 'Representative', '',
		'', '', '', 'org3004@mail.example'),
	(3005, 'org3005', 'A', '2', 'GR-S3005', 'Φορέας 3005', 'Body 3005', '1', '1', 'Οδός 5', 'Odos 5', 'Ελλάδα', 'Αθήνα', 'Athina', '10000',
		'2100000005', 'info3005@mail.example', 'Χειριστής', '2100000015', 'Εκπρόσωπος', 'Ekprosopos', 'Πρόεδρος', 'President', '2100000025', 'org3005@mail.example'),
	(3006, 'org3006', 'A', '1', NULL, 'Φορέας 3006', '', '0', '0', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', 'org3006@mail.example'),
	(3007, 'org3007', 'Y', '3', 'GR-H3007', 'Host 3007', '', '0', '0', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', 'org3007@mail.example'),
	(3008, 'org3008', 'A', '2', 'GR-S3008', 'Φορέας 3008', '', '0', '0', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', 'org3008@mail.example');
INSERT IGNORE INTO t_mobility (id, s_lastname, s_lastname_latin, s_firstname, s_firstname_latin, s_sex, s_status, fkn_sender, fkn_receiver,
		fks_program, fks_duration, fks_ages, fks_hostcountry, d_appl_date, d_europass_date, s_program_type, s_action_domain, fks_region) VALUES
	(3001, 'Τρία', 'Tria', 'Ένα', 'Ena', 'M', '3', 3006, 103, '2', '1', '1', '5', NOW() - INTERVAL 3 DAY, NULL, 'KA1', 'A02', '1'),
	(3002, 'Τρία', 'Tria', 'Δύο', 'Dyo', 'F', '3', 3008, 103, '2', '1', '1', '5', NOW() - INTERVAL 2 MONTH, NULL, 'KA1', 'A02', '1');
INSERT IGNORE INTO t_tag (id, s_name, s_description) VALUES (3001, 'h3-used', 'in use'), (3002, 'h3-free', 'not in use');
INSERT IGNORE INTO t_tag_value (id, fkn_mobility, fkn_tag, s_value) VALUES (3001, 3001, 3001, 'x');
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_user_status, s_code, p_fullname, p_res_email) VALUES (3009, 'org3009', 'Y', '2', 'GR-H3009', 'Host 3009', 'org3009@mail.example');
-- Mobility form: a sender and a host of their own, so the flows leave the other tests' pairs as they are
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_user_status, p_fullname, p_fullname_latin, p_city, p_phone, p_kind, p_res_name, p_res_email) VALUES
	(4001, 'h4sender', 'A', '2', 'Φορέας Αποστολής Η4', 'H4 Sender', 'Αθήνα', '2100000401', '1', 'Υπεύθυνος', 'h4sender@mail.example'),
	(4002, 'h4host', 'Y', '2', 'H4 Host Organization', 'H4 Host Organization', 'Oslo', '4700000402', '0', 'Host Rep', 'h4host@mail.example');
