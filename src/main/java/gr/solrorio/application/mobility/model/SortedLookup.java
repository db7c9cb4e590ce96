package gr.solrorio.application.mobility.model;

/**
 * A lookup row that can be left out of the lists (active) and has its place in them (order).
 */
public abstract class SortedLookup extends Lookup {

	private static final long serialVersionUID = 1L;

	private boolean active;
	private int order;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
