package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.SystemSequence;

public interface SystemSequenceDAO {

	//returns the sequence as int to be used
	int getSeq(char senderType);
	
	//saves the sequence to db
	void updateSeq(SystemSequence systemSequence);
	
	SystemSequence getSystemSequence();
	
}
