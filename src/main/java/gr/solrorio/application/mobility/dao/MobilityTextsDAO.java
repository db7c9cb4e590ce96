/*
 * Declares the storage operations for MobilityTexts records: insert, update, delete and fetch by
 * mobility ID.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.MobilityTexts;

public interface MobilityTextsDAO {
	
	public void insertTexts(MobilityTexts text);
	
	public void deleteTexts(MobilityTexts text);

	public void updateTexts(MobilityTexts text);
	
	public MobilityTexts getTexts(int mobilityID);

}
