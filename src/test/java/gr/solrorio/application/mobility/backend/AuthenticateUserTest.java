/*
 * Four tests run signIn with one name each and check the UsersBackend it returns: its role flags,
 * its current user and the language of its locale. The names are a known admin, an active host, a
 * name that becomes a new unregistered host row, and a name that matches nothing.
 */
package gr.solrorio.application.mobility.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

import gr.solrorio.application.mobility.BackendTestSupport;

/**
 * The paths of the sign-in: a known user, a name only in the portal's tables, a name in neither.
 */
public class AuthenticateUserTest extends BackendTestSupport {

	@Test
	public void adminGetsAdminFlagsInGreek() {
		UsersBackend usersBackend = signIn("admin");
		assertTrue(usersBackend.isAdmin());
		assertFalse(usersBackend.isSender() || usersBackend.isHost() || usersBackend.isUndefined());
		assertEquals("el", usersBackend.getUserLocale().getLanguage());
	}

	@Test
	public void activeHostGetsHostFlagInEnglish() {
		UsersBackend usersBackend = signIn("receiveruser");
		assertTrue(usersBackend.isHost());
		assertEquals("en", usersBackend.getUserLocale().getLanguage());
	}

	@Test
	@Transactional
	public void portalOnlyNameGetsNewRow() {
		UsersBackend usersBackend = signIn("portaluser");
		assertTrue(usersBackend.isUnregisteredHost());
		assertEquals('Y', generalService.getUser("portaluser").getType());
		// The row made for portaluser is read back by its expected id, 104, and must hold status
		// "0", as 'Y' must be its type.
		assertEquals("0", jdbcTemplate.queryForObject("select s_user_status from t_mobusers where id = 104", String.class));
	}

	@Test
	public void unknownNameIsUndefined() {
		UsersBackend usersBackend = signIn("nobody");
		// An unknown name gives no current user, yet the bean still answers getUserLocale, here
		// with Greek, the same language the admin gets.
		assertTrue(usersBackend.isUndefined());
		assertNull(usersBackend.getCurrentUser());
		assertEquals("el", usersBackend.getUserLocale().getLanguage());
	}
}
