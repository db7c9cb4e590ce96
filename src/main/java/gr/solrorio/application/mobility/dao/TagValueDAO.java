/*
 * Declares saving and deleting TagValue records and checking whether any TagValue references a
 * given Tag.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.TagValue;

public interface TagValueDAO {
	void insertTagValue(TagValue tagValue);
	
	void deleteTagValue(TagValue tagValue);
	
	boolean isTagInUse(Tag tag);
}
