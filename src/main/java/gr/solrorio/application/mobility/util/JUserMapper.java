package gr.solrorio.application.mobility.util;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import gr.solrorio.application.mobility.model.User;

/**
 * Maps a row of the portal's jos_users to a User. The query must return the columns id, profile
 * and username, where profile is the portal's quoted value ("A", "Y") that gives the type.
 */
public class JUserMapper implements RowMapper<User> {

	@Override
	public User mapRow(ResultSet rs, int rowNum) throws SQLException {
		User user = new User();
		user.setId(rs.getInt("id"));
		user.setUsername(rs.getString("username"));
		// The quotes around the portal's value are dropped; the first character left is the type.
		String profile = rs.getString("profile").replace("\"", "").trim();
		user.setType(profile.charAt(0));
		return user;
	}

}
