/*
 * Reads and writes a sheet loader settings file as XML through JAXB. The constructor builds one
 * JAXB context from the ObjectFactory's package and the supplied class loader. unmarshall checks
 * the file against a bundled XSD and returns the parsed Sheetloader, or null after logging any
 * failure. marshall writes an object back to the same file. Both methods depend on that context,
 * and a failure to create it is only logged at info level.
 */
package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.ObjectFactory;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Sheetloader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class XmlConnectorSheetLoader {

    /**
     * Holds the result of the latest successful unmarshall call, which the method also returns
     * directly.
     */
    private Sheetloader object;
    private static final transient PluginLogger logger = PluginServices.getLogger(XmlConnectorSheetLoader.class);
    /**
     * Handed to JAXB so the generated schema classes are resolved through the plugin's loader.
     */
    private ClassLoader classLoader = null;
    private JAXBContext jc = null;
    private File file;
    /**
     * Resolved through this class's own loader, not the supplied one, and loaded again on each
     * unmarshall call.
     */
    private URL urlSchema = this.getClass().getResource("/cl/cgeconsultores/mes/main/resources/schemas/sheetloader/schema.xsd");

    public XmlConnectorSheetLoader(File file, ClassLoader classLoader) {
        this.file = file;
        this.classLoader = classLoader;
        try {
            // JAXB finds ObjectFactory and the generated classes by package name; if this throws,
            // jc stays null.
            jc = JAXBContext.newInstance(new ObjectFactory().getClass().getPackage().getName(), this.classLoader);
        } catch (JAXBException ex) {
            logger.info("Error :" + ex);
        }
    }

    public Object unmarshall() {
        try {
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            // The W3C XML Schema namespace selects XSD as the schema language.
            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = sf.newSchema(urlSchema);
            // With a schema set, a document that does not match the XSD makes unmarshal throw,
            // which reaches the catch below and yields null.
            unmarshaller.setSchema(schema);
            FileInputStream is = new FileInputStream(file);
            if (is == null) {
                logger.info("El archivo " + file + " no existe. Creando instancia vac\u00eda de Sheetloader.");
                Sheetloader sheetloader = new ObjectFactory().createSheetloader();
                if (sheetloader.getPropiedades() == null) {
                    // Gives the empty instance a Propiedades object so callers can read its
                    // properties without a null check.
                    sheetloader.setPropiedades(new ObjectFactory().createPropiedades());
                }
                return sheetloader;
            }
            // The reader decodes with the platform default charset.
            InputStreamReader isr = new InputStreamReader(is);
            try {
                object = (Sheetloader) unmarshaller.unmarshal(isr);
            } finally {
                // Closing the reader also closes the underlying file stream.
                isr.close();
            }
            return object;
        } catch (Exception ex) {
            logger.error("Error unmarshalleando!", ex);
            return null;
        }
    }

    /**
     * Replaces the whole file with indented XML, opened only once marshalling has succeeded, so a
     * marshalling failure leaves the file as it was. Failures are logged only at debug level.
     */
    public void marshall(Object object) {
        BufferedWriter out = null;
        try {
            Marshaller m = jc.createMarshaller();
            // Indented output keeps the saved file readable and easy to compare.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter sw = new StringWriter();
            m.marshal(object, sw);
            // FileWriter truncates the file and encodes with the platform default charset.
            out = new BufferedWriter(new FileWriter(file));
            out.write(sw.toString());
        } catch (IOException ex) {
            logger.debug(ex);
        } catch (JAXBException ex) {
            logger.debug(ex);
        } finally {
            // Closing in finally releases the file even when writing throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                logger.debug(ex);
            }
        }
    }
}
