package gr.solrorio.application.mobility.model;

/**
 * An age group of applicants (lookup table t_ages).
 */
public class Ages extends Lookup {

	private static final long serialVersionUID = 1L;

}
