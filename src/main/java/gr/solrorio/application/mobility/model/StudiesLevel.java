package gr.solrorio.application.mobility.model;

/**
 * A level of studies of the applicant (lookup table t_studieslevel).
 */
public class StudiesLevel extends Lookup {

	private static final long serialVersionUID = 1L;

}
