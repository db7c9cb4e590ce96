/*
 * Renders the PDF reports into memory and checks their text through PDFBox, then checks the
 * statistics behind the reports page. The PDF tests build mobilities and partners, passing them to
 * the generalService fill, annual report and e-mail list methods. The text helper extracts the
 * text of each rendered document for plain `contains` checks. The statistics test builds a
 * MobilityBackend by hand, giving it both services and a 2011 date range. It then switches the
 * selected report and calls deriveReports before reading the sums, labels and chart JSON that each
 * switch produces.
 */
package gr.solrorio.application.mobility.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.backend.MobilityBackend;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.MobilityTexts;
import gr.solrorio.application.mobility.model.MobilityTextsLatin;
import gr.solrorio.application.mobility.model.Studies;
import gr.solrorio.application.mobility.model.User;

/**
 * The PDF reports (the designs under src/main/webapp/reports) and the statistics of the reports page.
 */
public class ReportsTest extends BackendTestSupport {

	@Autowired
	private StatisticsService statisticsService;

	/** The text of a PDF. */
	private static String text(ByteArrayOutputStream pdf) throws Exception {
		// try-with-resources closes the loaded PDDocument once its text has been extracted.
		try (PDDocument document = PDDocument.load(pdf.toByteArray())) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	public void fillPrintsTheGreekAndEnglishFormsWithTheStudies() throws Exception {
		Mobility mobility = generalService.getMobility(6355);
		// The Greek and Latin texts are loaded separately and attached, since getMobility alone is
		// not relied on to bring them.
		mobility.setTexts(generalService.getTexts(6355));
		mobility.setTextsLatin(generalService.getTextsLatin(6355));
		mobility.setEuropassID("EP-6355");
		mobility.setMobilityDateFrom(new SimpleDateFormat("yyyy-MM-dd").parse("2020-04-01"));
		mobility.setMobilityDateTo(new SimpleDateFormat("yyyy-MM-dd").parse("2020-05-31"));
		Studies lesson = new Studies();
		lesson.setTitle("Μαθηματικά");
		lesson.setTitleLatin("Mathematics");
		lesson.setGrade("9");
		mobility.setStudies(new ArrayList<Studies>(Arrays.asList(lesson)));
		// A second mobility without host, program, texts and dates still prints.
		Mobility bare = new Mobility();
		bare.setAppLastname("Κενή");
		bare.setAppLastnameLatin("Bare");
		Studies physics = new Studies();
		physics.setTitle("Φυσική");
		physics.setTitleLatin("Physics");
		bare.setStudies(new ArrayList<Studies>(Arrays.asList(physics)));
		// The two mobilities are written into one output stream, so a single document holds both
		// forms.
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();

		generalService.fill(Arrays.asList(mobility, bare), pdf);

		String text = text(pdf);
		// The values mix those set here (names, EP-6355, 01/04/2020, study titles) with ones that
		// come from the stored row for 6355, such as the organization headings and 15/06/2020.
		for (String value : new String[] { "Παπαδόπουλος", "Papadopoulos", "Οργανισμός Αποστολής", "Sender Organization",
				"Host Organization", "EP-6355", "15/06/2020", "01/04/2020", "Στόχος", "Objective", "Μαθηματικά", "Mathematics",
				"Κενή", "Bare", "Φυσική", "Physics" }) {
			assertTrue(value, text.contains(value));
		}
		// The Greek surname appears before the Latin one, so the Greek form is printed first.
		assertTrue(text.indexOf("Παπαδόπουλος") < text.indexOf("Papadopoulos"));
		// Each mobility prints its own studies rows, not the first one's.
		assertEquals(text.indexOf("Mathematics"), text.lastIndexOf("Mathematics"));
	}

	@Test
	public void annualReportHoldsTheSendersOfTheChosenYearRegionAndKind() throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// The arguments are the year, then two filters the test name calls region and kind, passed
		// as strings.
		generalService.generateAnnualReport("2020", "1", "1", pdf);
		String text = text(pdf);
		assertTrue(text.contains("Οργανισμός Αποστολής"));
		assertTrue(text.contains("sender@mail.example"));

		// No row: nothing is written.
		ByteArrayOutputStream none = new ByteArrayOutputStream();
		// Neither year 1999 nor "all" filters match any row, and the stream is expected to stay at
		// 0 bytes rather than hold an empty PDF.
		generalService.generateAnnualReport("1999", "all", "all", none);
		assertEquals(0, none.size());
	}

	@Test
	public void emailsListHoldsThePartnersNamesAndEmails() throws Exception {
		User partner = new User();
		partner.setFullname("Σύλλογος Εταίρων");
		partner.setRepEmail("partner@mail.example");
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();

		generalService.exportEmailsList(Arrays.asList(partner), pdf);

		String text = text(pdf);
		assertTrue(text.contains("Σύλλογος Εταίρων"));
		assertTrue(text.contains("partner@mail.example"));
	}

	@Test
	public void deriveReportsSumsLabelsAndChartData() throws Exception {
		// Built with `new` and setters, not taken from the Spring context, so only the two
		// injected services and the dates are set.
		MobilityBackend backend = new MobilityBackend();
		backend.setGeneralService(generalService);
		backend.setStatisticsService(statisticsService);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		backend.setStartReportDate(day.parse("2011-01-01"));
		backend.setEndReportDate(day.parse("2011-12-31"));

		backend.setSelectedReport(MobilityBackend.NEW_SEX_REPORT);
		backend.deriveReports();
		// Three new mobilities fall in 2011, two of them 'F', matching the pie entry below.
		assertEquals(3, backend.getReportsSum());
		// Labels come out as JSON strings with quotes; the message shows the whole label string on
		// failure.
		assertTrue(backend.getReportLabels(), backend.getReportLabels().contains("\"M\"") && backend.getReportLabels().contains("\"F\""));
		assertTrue(backend.getReportPieChart().contains("{\"label\": \"F\", \"value\": 2}"));
		// Months are keyed "M/YYYY" without zero padding, first "1/2011" and then "2/2011".
		assertTrue(backend.getReportData().startsWith("[{\"date\": \"1/2011\""));
		assertTrue(backend.getReportData().contains("{\"date\": \"2/2011\""));
		assertEquals("creationStartDate", backend.getReportDateFromLabel());

		// Completed ones count by the certificate date; the program types come with their descriptions.
		backend.setSelectedReport(MobilityBackend.COMPLETED_PROGRAM_TYPE_REPORT);
		backend.deriveReports();
		// For completed mobilities, two rows count, all in March 2011 under the single series key
		// "label0".
		assertEquals(2, backend.getReportsSum());
		// Each pie label is the program type code joined to its description by " - ".
		assertEquals("[{\"label\": \"KA1 - Μαθησιακή κινητικότητα ατόμων\", \"value\": 2}]", backend.getReportPieChart());
		assertEquals("[{\"date\": \"3/2011\", \"label0\": 2}]", backend.getReportData());

		backend.setSelectedReport(MobilityBackend.NEW_ACTION_DOMAIN_REPORT);
		backend.deriveReports();
		assertTrue(backend.getReportPieChart().contains("{\"label\": \"Επαγγελματική εκπαίδευση και κατάρτιση\", \"value\": 2}"));
		assertTrue(backend.reportIsAvailable());

		backend.setSelectedReport(MobilityBackend.NEW_COUNTRY_REPORT);
		// The country report is expected to show no bar graph; deriveReports is not needed for
		// this check.
		assertFalse(backend.renderBarGraph());
	}

	@Test
	public void statisticsSelectListsFollowTheOrderAndLeaveOutInactiveItems() {
		List<String> labels = new ArrayList<String>();
		// The first select item is the "-" placeholder, and the others keep the configured order.
		statisticsService.getActionDomainsSelectList().forEach(item -> labels.add(item.getLabel()));
		assertEquals(Arrays.asList("-", "Επαγγελματική εκπαίδευση και κατάρτιση", "Σχολική εκπαίδευση", "Ανώτατη εκπαίδευση"), labels);
		assertEquals(3, statisticsService.getProgramTypesSelectList().size());
		// An inactive item still has its description; an unknown one has none.
		assertEquals("Εκπαίδευση ενηλίκων", statisticsService.getActionDomainDescription("A04"));
		// An unknown code gives an empty string, not null.
		assertEquals("", statisticsService.getProgramTypeDescription("XX"));
	}
}
