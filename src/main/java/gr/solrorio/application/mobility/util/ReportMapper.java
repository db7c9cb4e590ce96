package gr.solrorio.application.mobility.util;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps a row of a statistics query to a Report. The query must return the columns yr, mth,
 * element and cnt.
 */
public class ReportMapper implements RowMapper<Report> {

	@Override
	public Report mapRow(ResultSet rs, int rowNum) throws SQLException {
		Report report = new Report();
		report.setYear(rs.getString("yr"));
		report.setMonth(rs.getString("mth"));
		report.setElement(rs.getString("element"));
		report.setValue(rs.getString("cnt"));
		return report;
	}

}
