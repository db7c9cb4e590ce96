package gr.solrorio.application.mobility.model;

/**
 * A program of the mobility (lookup table t_program).
 * Only active rows are listed, sorted by their order.
 */
public class Program extends SortedLookup {

	private static final long serialVersionUID = 1L;

}
