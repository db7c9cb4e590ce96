package gr.solrorio.application.mobility.model;

/**
 * A kind of program experience (lookup table t_programexperience).
 * Only active rows are listed, sorted by their order.
 */
public class ProgramExperience extends SortedLookup {

	private static final long serialVersionUID = 1L;

}
