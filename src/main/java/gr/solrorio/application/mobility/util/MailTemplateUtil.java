package gr.solrorio.application.mobility.util;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Renders the Velocity mail templates, which are read from the classpath.
 */
public class MailTemplateUtil {

	private static VelocityEngine engine;

	private MailTemplateUtil() {
	}

	private static synchronized VelocityEngine getEngine() throws Exception {
		if (engine == null) {
			Properties properties = new Properties();
			properties.setProperty(RuntimeConstants.RESOURCE_LOADER, "classpath");
			properties.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
			properties.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
			properties.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, VelocityLogger.class.getName());
			VelocityEngine velocityEngine = new VelocityEngine();
			velocityEngine.init(properties);
			engine = velocityEngine;
		}
		return engine;
	}

	/**
	 * Renders a template with the given values.
	 * 
	 * @param templateName The name of the template on the classpath
	 * @param values The values the template refers to by their keys
	 * 
	 * @return The rendered text
	 */
	public static String processTemplate(String templateName, Map<String, Object> values) throws Exception {
		Template template = getEngine().getTemplate(templateName, "UTF-8");
		StringWriter writer = new StringWriter();
		template.merge(new VelocityContext(values), writer);
		return writer.toString();
	}

}
