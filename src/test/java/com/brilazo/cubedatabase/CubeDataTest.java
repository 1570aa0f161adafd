/*
 * Checks that the cube data layer keeps server replies intact from XML to storage and back. Each
 * reply is parsed by a Cube*Parser handler, either through a SAX XMLReader or through
 * android.util.Xml. The resulting objects go through Database, DatabaseEncuestas,
 * DatabasePromociones or the event tables, all opened on one "cube.db" path. The tests then read
 * them back with the queries the app uses. Each test expects to start on empty tables, and list
 * queries that match nothing are expected to return null rather than an empty list.
 */
package com.brilazo.cubedatabase;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Xml;

import com.brilazo.cubepack.*;
import com.brilazo.cubeparsers.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@RunWith(RobolectricTestRunner.class)
public class CubeDataTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every helper opens this one path, so banners, start images, surveys, promotions and events
	 * share a single database file.
	 */
	private final String dbPath = context.getDatabasePath("cube.db").getPath();

	/** As GestorBanners, GestorImagenInicio, GestorBloqueo and GestorActualizacion parse. */
	private static void sax(DefaultHandler handler, String body) throws Exception {
		// A new reader per call, so a handler never sees events from an earlier parse.
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xr.setContentHandler(handler);
		xr.parse(new InputSource(new StringReader(body)));
	}

	/** As GestorEncuestas and GestorPromociones parse. */
	private static void xml(DefaultHandler handler, String body) throws Exception {
		// The body is encoded as UTF-8 and parsed as UTF-8, so accented text such as "Ayúdanos"
		// and "¿" reaches the handler unchanged.
		Xml.parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8, handler);
	}

	private static Banner banner(String fields) throws Exception {
		CubeBannersParser parser = new CubeBannersParser();
		// The fields are wrapped in one entrada element, so get(0) is the only banner; if the
		// parser builds none, get(0) throws.
		sax(parser, "<banners><entrada>" + fields + "</entrada></banners>");
		return parser.getListBanners().get(0);
	}

	@Test
	public void bannerReplyIsStoredAndItsImageDownloaded() throws Exception {
		Banner b = banner("<id>12</id><imagen>http://h/b.png</imagen><link>http://h/o</link><activo>1</activo><eliminada>0</eliminada>");
		Database db = new Database(context, dbPath);
		assertFalse(db.existeixBanner(b));
		// A new banner's insert returns false; in sync below, true from an insert means the row
		// was refused.
		assertFalse(db.insertNouBanner(b));
		assertTrue(db.existeixBanner(b));
		assertEquals(b, db.getBannerById(12));
		// An active banner whose image is not yet downloaded is queued for download.
		assertEquals(12, db.getActiveBannersToDownloadImage().get(0).getIdBanner());
		db.updateBannerSetImageDownload(12, true, "/b/12/12.png");
		// Once it is marked downloaded, nothing is left to download and the query gives null.
		assertNull(db.getActiveBannersToDownloadImage());
		// The local path passed when marking the download is what getActiveBanners returns as the
		// image source.
		assertEquals("/b/12/12.png", db.getActiveBanners().get(0).getSourceImg());
	}

	@Test
	public void urlsSplitAtAnEntityAreKeptWhole() throws Exception {
		// SAX may deliver text around the &amp; entity in several characters() calls; the expected
		// values show the parsers join the pieces instead of keeping only the last.
		Banner b = banner("<id>12</id><imagen>http://h/b.png?a=1&amp;b=2</imagen><link>http://h/o?a=1&amp;b=2</link>");
		assertEquals("http://h/b.png?a=1&b=2 http://h/o?a=1&b=2", b.getUrlImagen() + " " + b.getLink());
		CubeImagenInicioParser start = new CubeImagenInicioParser();
		sax(start, "<imagenes><imagenInicio><id>4</id><imagen>http://h/4.png?a=1&amp;b=2</imagen></imagenInicio></imagenes>");
		assertEquals("http://h/4.png?a=1&b=2", start.getListImagenesInicio().get(0).getUrlImagen());
		CubeActualizacionParser update = new CubeActualizacionParser();
		sax(update, "<actualizacion><id>3</id><link>http://h/app.apk?a=1&amp;b=2</link></actualizacion>");
		assertEquals("http://h/app.apk?a=1&b=2", update.getActualizacion().getUrl());
	}

	@Test
	public void bannersAndStartImagesCompareWithNullOrOtherTypesAndHashAsTheyCompare() throws Exception {
		Banner b = banner("<id>12</id><imagen>http://h/b.png</imagen>");
		assertFalse(b.equals(null));
		assertFalse(b.equals("12"));
		// Two banners parsed from the same fields must be equal and hash alike, so the set holds 1
		// element, not 2.
		assertEquals(1, new HashSet<>(Arrays.asList(b, banner("<id>12</id><imagen>http://h/b.png</imagen>"))).size());
		ImagenInicio i = new ImagenInicio();
		assertFalse(i.equals(null));
		// A start image never equals a banner, even though both carry an id and an image URL.
		assertFalse(i.equals(b));
	}

	@Test
	public void changedBannerIsRewrittenAndDroppedOneDeleted() throws Exception {
		Database db = new Database(context, dbPath);
		// activo 0 makes the banner inactive, which keeps it out of the download queue.
		db.insertNouBanner(banner("<id>12</id><imagen>http://h/a.png</imagen><link>http://h/1</link><activo>0</activo>"));
		assertNull(db.getActiveBannersToDownloadImage()); // inactive: no download
		// Marking it downloaded and never-show sets flags that the later state and URL updates
		// must override.
		db.updateBannerSetImageDownload(12, true, "/b/12/12.png");
		db.updateBannerSetNeverShow(12, true);
		Banner now = banner("<id>12</id><imagen>http://h/b.png</imagen><link>http://h/2</link><activo>1</activo>");
		assertNotEquals(now, db.getBannerById(12));
		// State, link and image URL each have their own update; only after all three does the
		// stored row equal the new reply.
		db.updateBannerState(now);
		db.updateBannerLink(now);
		db.updateBannerURLImage(now);
		assertEquals(now, db.getBannerById(12));
		// the state update shows it again and the new URL sends its image back to download
		assertEquals(1, db.getActiveBannersToDownloadImage().size());
		db.deleteBanner(12);
		// With its only row deleted, the id list is null, not empty.
		assertNull(db.getAllBannersIds());
	}

	@Test
	public void startImagesAreDownloadedAndShownOnlyWithSeconds() throws Exception {
		CubeImagenInicioParser parser = new CubeImagenInicioParser();
		// Image 4 has segundos 2.5 and image 5 has none; that difference alone decides what is
		// downloaded and shown.
		sax(parser, "<imagenes><imagenInicio><id>4</id><imagen>http://h/4.png</imagen><segundos>2.5</segundos><activo>1</activo></imagenInicio>"
				+ "<imagenInicio><id>5</id><imagen>http://h/5.png</imagen><activo>1</activo></imagenInicio></imagenes>");
		Database db = new Database(context, dbPath);
		for (ImagenInicio i : parser.getListImagenesInicio()) {
			db.insertNouImagenInicio(i);
		}
		// Ids come back in insertion order, as Integers.
		assertEquals(Arrays.asList(4, 5), db.getAllImagenesInicioIds());
		List<ImagenInicio> toDownload = db.getActiveImagenesInicioToDownloadImage();
		assertEquals(1, toDownload.size());
		// 2.5 is exact as a float, so a zero delta is enough.
		assertEquals(2.5f, toDownload.get(0).getSegundos(), 0f);
		db.updateImagenInicioSetImageDownload(4, true, "/i/4/4.png");
		db.updateImagenInicioSetImageDownload(5, true, "/i/5/5.png");
		List<ImagenInicio> shown = db.getActiveImagensIniciales();
		// Image 5 is downloaded too, yet it is still not shown, because it has no seconds.
		assertEquals(1, shown.size());
		assertEquals(4, shown.get(0).getId());
	}

	@Test
	public void surveyReplyAndHeaderAreStored() throws Exception {
		CubeEncuestasParser parser = new CubeEncuestasParser();
		xml(parser, "<encuestas><header>Ayúdanos</header><encuesta><encuesta_id>5</encuesta_id><tipo>1</tipo><activa>1</activa>"
				+ "<pregunta>¿Te gusta &amp; la usas?</pregunta><respuestas>Sí;No</respuestas></encuesta></encuestas>");
		// getHeather returns the text of the header element.
		assertEquals("Ayúdanos", parser.getHeather());
		DatabaseEncuestas db = new DatabaseEncuestas(context, dbPath);
		for (Encuesta e : parser.getListEncuestas()) {
			db.insertEncuesta(e);
		}
		Encuesta shown = db.getEncuestasToShow().get(0);
		assertEquals("¿Te gusta & la usas?", shown.getPregunta());
		// The answers stay as one ';'-separated string; they are not split.
		assertEquals("Sí;No", shown.getRespuestas());
	}

	@Test
	public void promotionReplyIsStored() throws Exception {
		CubePromocionesParser parser = new CubePromocionesParser();
		xml(parser, "<promociones><promocion><promocion_id>9</promocion_id><tipo>1</tipo><activa>1</activa>"
				+ "<imagen>http://h/p.png?a=1&amp;b=2</imagen><texto>¡Gana!</texto></promocion></promociones>");
		DatabasePromociones db = new DatabasePromociones(context, dbPath);
		for (Promocion p : parser.getListPromociones()) {
			db.insertPromocion(p);
		}
		// The decoded & in the image URL is what comes back from storage.
		assertEquals("http://h/p.png?a=1&b=2", db.getPromocionesToShow().get(0).getImagen());
	}

	/** Stores surveys and promotions 5 and 6 with this text; returns what each insert returned. */
	private boolean[] sync(DatabaseEncuestas surveys, DatabasePromociones promos, String text) {
		// Slots 0 and 1 hold the survey inserts for ids 5 and 6, and slots 2 and 3 the promotion
		// inserts for the same ids.
		boolean[] refused = new boolean[4];
		for (int i = 0; i < 2; i++) {
			Encuesta e = new Encuesta();
			e.setId(5 + i);
			e.setActiva(1);
			e.setPregunta(text);
			refused[i] = surveys.insertEncuesta(e);
			Promocion p = new Promocion();
			p.setId(5 + i);
			p.setActiva(1);
			p.setTexto(text);
			refused[2 + i] = promos.insertPromocion(p);
		}
		return refused;
	}

	@Test
	public void answeredSurveyOrPromotionIsLeftAloneBySyncAndWaitsToBeSent() {
		DatabaseEncuestas surveys = new DatabaseEncuestas(context, dbPath);
		DatabasePromociones promos = new DatabasePromociones(context, dbPath);
		// The first pass stores ids 5 and 6 in both tables with text "A".
		sync(surveys, promos, "A");
		surveys.setRespuesta("Sí", 5);
		promos.setRespuesta("Sí", 5);
		// In the second pass, only the answered id 5 of each table is refused, so the result is
		// {true, false, true, false}.
		assertArrayEquals(new boolean[] {true, false, true, false}, sync(surveys, promos, "B"));
		assertEquals("A", surveys.getEncuestaWithId(5).getPregunta());
		assertEquals("B", surveys.getEncuestaWithId(6).getPregunta());
		assertEquals("A", promos.getPromocionWithId(5).getTexto());
		assertEquals("B", promos.getPromocionWithId(6).getTexto());
		// The answered id 5 is no longer shown, which leaves id 6 first.
		assertEquals(6, surveys.getEncuestasToShow().get(0).getId());
		assertEquals(6, promos.getPromocionesToShow().get(0).getId());
		// An answered item stays not synched until it is marked sent.
		assertEquals(5, surveys.getEncuestasNotSynched().get(0).getId());
		assertEquals(5, promos.getPromocionesNotSynched().get(0).getId());
		surveys.setEncuestaSynched(5);
		promos.setPromocionSynched(5);
		// With everything marked sent, both queries give null.
		assertNull(surveys.getEncuestasNotSynched());
		assertNull(promos.getPromocionesNotSynched());
	}

	@Test
	public void lockAndUpdateRepliesAreParsedWithBadIdAsMinusOne() throws Exception {
		CubeBloqueoParser lock = new CubeBloqueoParser();
		sax(lock, "<bloqueo><id>7</id><texto>Bloqueada &amp; cerrada</texto></bloqueo>");
		assertEquals(7, lock.getBloqueo().getId());
		assertEquals("Bloqueada & cerrada", lock.getBloqueo().getTexto());
		CubeActualizacionParser update = new CubeActualizacionParser();
		sax(update, "<actualizacion><id>3</id><texto>Nueva &amp; mejor</texto><link>http://h/app.apk</link></actualizacion>");
		assertEquals(3, update.getActualizacion().getId());
		assertEquals("Nueva & mejor", update.getActualizacion().getTexto());
		assertEquals("http://h/app.apk", update.getActualizacion().getUrl());
		// a non-numeric id is -1, which the services read as "no lock" / "no update"
		sax(lock, "<bloqueo><id>x7</id><texto>t</texto></bloqueo>");
		assertEquals(-1, lock.getBloqueo().getId());
		sax(update, "<actualizacion><id>v3</id><texto>t</texto><link>l</link></actualizacion>");
		assertEquals(-1, update.getActualizacion().getId());
	}

	private static TrackEvent track(int tipo, String fecha, String pagina) {
		TrackEvent e = new TrackEvent();
		e.setTipo(tipo);
		e.setFecha(fecha);
		e.setPagina(pagina);
		return e;
	}

	@Test
	public void trackedEventsStayUnsynchedUntilMarkedSent() {
		DatabaseEventos db = new DatabaseEventos(context, dbPath);
		// fecha is passed as seconds with a fraction, as a string.
		db.trackNewEvent(track(0, "1700000000.100", ""));
		db.trackNewEvent(track(2, "1700000001.200", "home"));
		List<TrackEvent> pending = db.getEventsNotSynched();
		// Pending events come back oldest first: the first inserted, tipo 0, is at index 0.
		assertEquals(0, pending.get(0).getTipo());
		db.setEventSynched(pending.get(0).getId());
		pending = db.getEventsNotSynched();
		assertEquals(1, pending.size());
		assertEquals("home", pending.get(0).getPagina());
		// getLastEvent returns the newest event even though it is still unsent.
		assertEquals("home", db.getLastEvent().getPagina());
		db.setEventSynched(pending.get(0).getId());
		assertNull(db.getEventsNotSynched());
	}

	private static EventoCube button(String nombre, String fecha) {
		EventoCube e = new EventoCube();
		// Both button events share tipo 1, object 7 and category "menu", so only their name and
		// fecha tell them apart.
		e.setTipo(1);
		e.setId_objeto(7);
		e.setNombre(nombre);
		e.setCategoria("menu");
		e.setFecha(fecha);
		return e;
	}

	@Test
	public void buttonEventsAreStoredReturnedAndMarkedSent() {
		DatabaseEventosButtons db = new DatabaseEventosButtons(context, dbPath);
		db.trackNewEvent(button("play", "2014-03-10 09:00"));
		db.trackNewEvent(button("stop", "2014-03-02 10:00"));
		// "play" was inserted first but has the later fecha, and it is what getLastEvent returns,
		// so the latest is chosen by fecha rather than by insertion order.
		assertEquals("play", db.getLastEvent().getNombre());
		db.setEventSynched(1); // EventoCube has no getId(): rows are numbered from 1
		List<EventoCube> pending = db.getEventsNotSynched();
		assertEquals(1, pending.size());
		EventoCube e = pending.get(0);
		// Only "stop" is left pending, and all its fields come back as stored.
		assertEquals("7 stop menu 2014-03-02 10:00", e.getId_objeto() + " " + e.getNombre() + " " + e.getCategoria() + " " + e.getFecha());
	}
}
