/*
 * Declares Tag storage operations: insert, delete, update by id, lookup by name or id, and listing
 * all.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Tag;

import java.util.List;

public interface TagDAO {
	
	
	void insertTag(Tag tag);
	
	void deleteTag(Tag tag);
	
	void updateTag(int tagId);
	
	Tag getTagByName(String name);
	
	Tag getTagById(int id);
	
	List<Tag> getTags();

}
