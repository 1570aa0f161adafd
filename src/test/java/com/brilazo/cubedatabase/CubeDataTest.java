package com.brilazo.cubedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Xml;

import org.robolectric.RuntimeEnvironment;

import com.brilazo.cubepack.Banner;
import com.brilazo.cubepack.Encuesta;
import com.brilazo.cubeparsers.CubeBannersParser;
import com.brilazo.cubeparsers.CubeEncuestasParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class CubeDataTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final String dbPath = context.getDatabasePath("cube.db").getPath();

	@Test
	public void bannerReplyIsParsedAndStored() throws Exception {
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		CubeBannersParser parser = new CubeBannersParser();
		xr.setContentHandler(parser);
		xr.parse(new InputSource(new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?><banners><entrada><id>12</id><imagen>http://h/b.png</imagen><link>http://h/o</link><activo>1</activo><eliminada>0</eliminada></entrada></banners>")));
		List<Banner> banners = parser.getListBanners();
		assertEquals(1, banners.size());
		Database db = new Database(context, dbPath);
		db.insertNouBanner(banners.get(0));
		assertEquals("http://h/b.png", db.getBannerUrlImg(12));
		assertEquals(1, db.getActiveBannersToDownloadImage().size());
	}

	@Test
	public void surveyReplyIsParsedWithXmlParse() throws Exception {
		CubeEncuestasParser parser = new CubeEncuestasParser();
		Xml.parse(new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?><encuestas><header>Ayúdanos</header><encuesta><encuesta_id>5</encuesta_id><tipo>1</tipo><activa>1</activa><pregunta>¿Te gusta?</pregunta><respuestas>Sí;No</respuestas></encuesta></encuestas>".getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8, parser);
		DatabaseEncuestas db = new DatabaseEncuestas(context, dbPath);
		for (Encuesta e : parser.getListEncuestas()) {
			db.insertEncuesta(e);
		}
		assertEquals(1, db.getEncuestasToShow().size());
		assertTrue(db.getEncuestasToShow().get(0).getPregunta().contains("Te gusta"));
	}
}
