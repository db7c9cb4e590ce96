-- The schema of the application, and the portal's tables (jos_users, jos_user_profiles) that it reads and writes.
SET NAMES utf8mb4;

CREATE TABLE jos_users (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(400) NOT NULL DEFAULT '',
	username VARCHAR(150) NOT NULL DEFAULT '',
	email VARCHAR(100) NOT NULL DEFAULT '',
	password VARCHAR(100) NOT NULL DEFAULT '',
	block TINYINT NOT NULL DEFAULT 0,
	sendEmail TINYINT DEFAULT 0,
	registerDate DATETIME NOT NULL,
	lastvisitDate DATETIME NOT NULL,
	activation VARCHAR(100) NOT NULL DEFAULT '',
	params TEXT NOT NULL,
	lastResetTime DATETIME NOT NULL,
	resetCount INT NOT NULL DEFAULT 0,
	UNIQUE KEY idx_username (username)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE jos_user_profiles (
	user_id INT NOT NULL,
	profile_key VARCHAR(100) NOT NULL,
	profile_value TEXT NOT NULL,
	ordering INT NOT NULL DEFAULT 0,
	UNIQUE KEY idx_user_id_profile_key (user_id, profile_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_ages (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_duration (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_hostcountry (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_period (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_region (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_studieslevel (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_program (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255), b_active BIT(1) NOT NULL DEFAULT 1, n_order INT NOT NULL DEFAULT 0) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE t_programexperience (pks_code VARCHAR(10) NOT NULL PRIMARY KEY, s_dscr VARCHAR(255), b_active BIT(1) NOT NULL DEFAULT 1, n_order INT NOT NULL DEFAULT 0) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_mobusers (
	id INT NOT NULL PRIMARY KEY,
	s_username VARCHAR(255),
	s_type CHAR(1),
	s_user_status CHAR(1),
	s_code VARCHAR(255),
	p_fullname VARCHAR(255),
	p_fullname_latin VARCHAR(255),
	p_kind VARCHAR(255),
	p_legal_form VARCHAR(255),
	p_address VARCHAR(255),
	p_address_latin VARCHAR(255),
	p_country VARCHAR(255),
	p_city VARCHAR(255),
	p_city_latin VARCHAR(255),
	p_postcode VARCHAR(255),
	p_phone VARCHAR(255),
	p_url VARCHAR(255),
	p_operator_name VARCHAR(255),
	p_operator_phone VARCHAR(255),
	p_res_name VARCHAR(255),
	p_res_name_latin VARCHAR(255),
	p_res_position VARCHAR(255),
	p_res_position_latin VARCHAR(255),
	p_res_phone VARCHAR(255),
	p_res_email VARCHAR(255),
	fkn_created_by INT,
	CONSTRAINT fk_mobusers_created_by FOREIGN KEY (fkn_created_by) REFERENCES t_mobusers (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_mobility (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	s_lastname VARCHAR(255),
	s_lastname_latin VARCHAR(255),
	s_firstname VARCHAR(255),
	s_firstname_latin VARCHAR(255),
	s_fathername VARCHAR(255),
	s_fathername_latin VARCHAR(255),
	s_mothername VARCHAR(255),
	s_mothername_latin VARCHAR(255),
	s_address VARCHAR(255),
	s_address_latin VARCHAR(255),
	d_birth_date DATE,
	s_nationality VARCHAR(255),
	s_nationality_latin VARCHAR(255),
	s_sex CHAR(1),
	s_europass_id VARCHAR(255),
	s_app_code VARCHAR(255),
	d_europass_date DATE,
	s_sender_name VARCHAR(255),
	s_sender_name_latin VARCHAR(255),
	s_sender_position VARCHAR(255),
	s_sender_position_latin VARCHAR(255),
	s_sender_phone VARCHAR(255),
	s_sender_email VARCHAR(255),
	s_receiver_name VARCHAR(255),
	s_receiver_position VARCHAR(255),
	s_receiver_phone VARCHAR(255),
	s_receiver_email VARCHAR(255),
	s_program_number VARCHAR(255),
	d_date_from DATE,
	d_date_to DATE,
	d_completed_5a DATE,
	d_completed DATE,
	s_research_studies TEXT,
	s_research_studies_latin TEXT,
	s_certificate TEXT,
	s_certificate_latin TEXT,
	s_admin_officer VARCHAR(255),
	s_admin_officer_latin VARCHAR(255),
	s_institution_name VARCHAR(255),
	s_institution_name_latin VARCHAR(255),
	s_local_grade_system VARCHAR(255),
	d_appl_date DATE,
	s_student_id VARCHAR(255),
	s_program_type VARCHAR(255),
	s_action_domain VARCHAR(255),
	s_status CHAR(1),
	fks_studieslevel VARCHAR(10),
	fks_region VARCHAR(10),
	fks_programexperience VARCHAR(10),
	fks_program VARCHAR(10),
	fks_period VARCHAR(10),
	fks_hostcountry VARCHAR(10),
	fks_duration VARCHAR(10),
	fks_ages VARCHAR(10),
	fkn_sender INT,
	fkn_receiver INT,
	CONSTRAINT fk_mobility_sender FOREIGN KEY (fkn_sender) REFERENCES t_mobusers (id),
	CONSTRAINT fk_mobility_receiver FOREIGN KEY (fkn_receiver) REFERENCES t_mobusers (id),
	CONSTRAINT fk_mobility_studieslevel FOREIGN KEY (fks_studieslevel) REFERENCES t_studieslevel (pks_code),
	CONSTRAINT fk_mobility_region FOREIGN KEY (fks_region) REFERENCES t_region (pks_code),
	CONSTRAINT fk_mobility_programexperience FOREIGN KEY (fks_programexperience) REFERENCES t_programexperience (pks_code),
	CONSTRAINT fk_mobility_program FOREIGN KEY (fks_program) REFERENCES t_program (pks_code),
	CONSTRAINT fk_mobility_period FOREIGN KEY (fks_period) REFERENCES t_period (pks_code),
	CONSTRAINT fk_mobility_hostcountry FOREIGN KEY (fks_hostcountry) REFERENCES t_hostcountry (pks_code),
	CONSTRAINT fk_mobility_duration FOREIGN KEY (fks_duration) REFERENCES t_duration (pks_code),
	CONSTRAINT fk_mobility_ages FOREIGN KEY (fks_ages) REFERENCES t_ages (pks_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_mobility_texts (
	id INT NOT NULL PRIMARY KEY,
	s_experience_object TEXT,
	s_initiative TEXT,
	s_qualification TEXT,
	s_activities TEXT,
	s_job_skills TEXT,
	s_language_skills TEXT,
	s_computer_skills TEXT,
	s_organize_skills TEXT,
	s_social_skills TEXT,
	s_other_skills TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_mobility_texts_latin (
	id INT NOT NULL PRIMARY KEY,
	s_experience_object TEXT,
	s_initiative TEXT,
	s_qualification TEXT,
	s_activities TEXT,
	s_job_skills TEXT,
	s_language_skills TEXT,
	s_computer_skills TEXT,
	s_organize_skills TEXT,
	s_social_skills TEXT,
	s_other_skills TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_studies (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	fkn_mobility INT,
	s_title VARCHAR(255),
	s_title_latin VARCHAR(255),
	s_grade VARCHAR(50),
	s_credits VARCHAR(50),
	CONSTRAINT fk_studies_mobility FOREIGN KEY (fkn_mobility) REFERENCES t_mobility (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_tag (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	s_name VARCHAR(100) NOT NULL,
	s_description VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_tag_value (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	fkn_mobility INT,
	fkn_tag INT,
	s_value VARCHAR(255),
	CONSTRAINT fk_tag_value_mobility FOREIGN KEY (fkn_mobility) REFERENCES t_mobility (id) ON DELETE CASCADE,
	CONSTRAINT fk_tag_value_tag FOREIGN KEY (fkn_tag) REFERENCES t_tag (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_token (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	s_token VARCHAR(64) NOT NULL,
	fkn_mobility INT,
	d_created DATETIME,
	CONSTRAINT fk_token_mobility FOREIGN KEY (fkn_mobility) REFERENCES t_mobility (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_system_sequence (
	id INT NOT NULL PRIMARY KEY,
	n_app_seq INT NOT NULL DEFAULT 0,
	n_host_seq INT NOT NULL DEFAULT 0,
	n_sender_seq INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
