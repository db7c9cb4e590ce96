/*
 * Declares read-only lookups of reference entities, each returning a whole list; programs and
 * program experiences are limited to active ones.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Ages;
import gr.solrorio.application.mobility.model.Duration;
import gr.solrorio.application.mobility.model.HostCountry;
import gr.solrorio.application.mobility.model.Period;
import gr.solrorio.application.mobility.model.Program;
import gr.solrorio.application.mobility.model.ProgramExperience;
import gr.solrorio.application.mobility.model.Region;
import gr.solrorio.application.mobility.model.StudiesLevel;

import java.util.List;

public interface StatisticsDAO {
	
	List<Ages> getAges();
	List<Duration> getDuration();
	List<HostCountry> getHostCountry();
	List<Period> getPeriod();
	/**
	 * The implementation returns only active programs, sorted by their order property.
	 */
	List<Program> getProgram();
	List<ProgramExperience> getProgramExperience();
	List<Region> getRegion();
	List<StudiesLevel> getStudiesLevel();

}
