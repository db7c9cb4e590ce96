/*
 * Declares token persistence: saving, lookup by token string or mobility, listing a host's tokens,
 * deleting a mobility's tokens, and cleanup.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.Token;
import gr.solrorio.application.mobility.model.User;

import java.util.List;

public interface TokenDAO {
	
	void saveToken(Token token);

	Token getToken(String token);
	
	Token getMobilityToken(Mobility mobility);
	
	List<Token> getHostTokens(User host);
	
	void deleteMobilityToken(Mobility mobility);
	
	void cleanUp();

}
