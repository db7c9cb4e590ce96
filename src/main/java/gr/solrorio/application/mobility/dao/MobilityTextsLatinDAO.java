/*
 * Declares insert, update, delete and lookup-by-mobility-id operations for MobilityTextsLatin
 * records.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.MobilityTextsLatin;

public interface MobilityTextsLatinDAO {
		
	void insertTextsLatin(MobilityTextsLatin textLatin);
	
	void deleteTextsLatin(MobilityTextsLatin textLatin);
	
	void updateTextsLatin(MobilityTextsLatin textLatin);
	
	MobilityTextsLatin getTextsLatin(int mobilityId);
}
