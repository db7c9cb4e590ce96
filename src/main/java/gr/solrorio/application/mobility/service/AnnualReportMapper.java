/*
 * Maps each JDBC result row to an AnnualReport, reading the count, partner name, city, telephone
 * and email from named columns of the current row.
 */
package gr.solrorio.application.mobility.service;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class AnnualReportMapper implements RowMapper<AnnualReport> {

	@Override
	public AnnualReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		AnnualReport annualReport = new AnnualReport();
		// Under standard JDBC, getInt returns 0 when the column is SQL NULL, so a row with no
		// mobilities value gives a count of 0, not an error.
		annualReport.setCount(rs.getInt("mobilities"));
		annualReport.setPartnerName(rs.getString("fullname"));
		annualReport.setCity(rs.getString("city"));
		annualReport.setTelephone(rs.getString("telephone"));
		annualReport.setEmail(rs.getString("email"));
		return annualReport;
	}
	
}
