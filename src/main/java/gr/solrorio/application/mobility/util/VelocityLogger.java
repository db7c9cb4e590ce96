/*
 * Sends Velocity's log output to the log4j logger named "mobility". Each Velocity level id is
 * turned into a level name by logLevel, and log4j's Level.toLevel then parses that name. init does
 * nothing, so the logger needs no setup from the runtime.
 */
package gr.solrorio.application.mobility.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

public class VelocityLogger implements LogChute {

	private Logger logger = Logger.getLogger("mobility");
	
	@Override
	public void init(RuntimeServices rs) throws Exception {
	}

	@Override
	public boolean isLevelEnabled(int level) {
		return logger.isEnabledFor(Level.toLevel(logLevel(level)));
	}

	@Override
	public void log(int level, String message) {
		logger.log(Level.toLevel( logLevel(level) ), message);
	}

	@Override
	public void log(int level, String message, Throwable t) {
		logger.log(Level.toLevel( logLevel(level) ), message, t);
	}

	private static String logLevel(int level) {
		switch (level) {
		  case ( LogChute.DEBUG_ID ):
		      return "debug";
		    case ( LogChute.ERROR_ID ):
		      return "error";
		    case ( LogChute.TRACE_ID ):
		      return "trace";
		    case ( LogChute.WARN_ID ):
		      return "warn";
		    case ( LogChute.INFO_ID ):
		      return "info";
			// Any id not matched above is logged as an error.
			default:
				return "error";
		}
	}

}
