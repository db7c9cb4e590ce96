INSERT IGNORE INTO jos_users (id, name, username, email, block, registerDate, lastvisitDate, params, lastResetTime) VALUES
	(101, 'Test', 'testuser', 'test@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(102, 'Sender', 'senderuser', 'sender@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(103, 'Receiver', 'receiveruser', 'receiver@mail.example', 0, NOW(), NOW(), '{}', NOW()),
	(104, 'Portal only', 'portaluser', 'portal@mail.example', 0, NOW(), NOW(), '{}', NOW());
INSERT IGNORE INTO jos_user_profiles (user_id, profile_key, profile_value) VALUES (104, 'profile.organization_type', '"Y"');
INSERT IGNORE INTO t_mobusers (id, s_username, s_type, s_status, p_fullname, p_fullname_latin, p_city, p_phone, p_kind, p_res_email) VALUES
	(101, 'testuser', 'A', '0', '', '', '', '', '0', 'test@mail.example'),
	(102, 'senderuser', 'A', '2', 'Οργανισμός Αποστολής', 'Sender Organization', 'Αθήνα', '2100000000', '1', 'sender@mail.example'),
	(103, 'receiveruser', 'Y', '2', 'Host Organization', 'Host Organization', 'Oslo', '4700000000', '0', 'receiver@mail.example');
INSERT IGNORE INTO t_mobility (id, s_lastname, s_lastname_latin, s_firstname, s_firstname_latin, s_sex, s_status, fkn_sender, fkn_receiver,
		fks_program, fks_duration, fks_ages, fks_hostcountry, d_appl_date, d_europass_date, s_program_type, s_action_domain, fks_region) VALUES
	(6355, 'Παπαδόπουλος', 'Papadopoulos', 'Ιωάννης', 'Ioannis', 'M', '6', 102, 103, '2', '1', '1', '5', '2020-03-10', '2020-06-15', 'KA1', 'A02', '1'),
	(9225, 'Γεωργίου', 'Georgiou', 'Μαρία', 'Maria', 'F', '3', 102, 103, '2', '2', '2', '5', '2020-03-20', NULL, 'KA2', 'A02', '1');
INSERT IGNORE INTO t_mobility_texts (id, s_experience_object) VALUES (6355, 'Στόχος');
INSERT IGNORE INTO t_mobility_texts_latin (id, s_experience_object) VALUES (6355, 'Objective');
