/*
 * Keeps one RecordStore open in the rs field: openStore opens or creates it by name, poprve
 * appends a buffer's bytes as a new record, povice overwrites an existing record, and closeStore
 * closes it. openStore must run before the others. Exceptions from open, enumerate and close are
 * printed rather than thrown.
 */
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Uloziste zaznamu: jeden RecordStore s nejlepsim skore a barvou auta.
 */
public class Storage {

    // otevrene uloziste
    RecordStore rs;

    public void openStore(String name) {
	try {
	    rs = RecordStore.openRecordStore(name, true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public RecordEnumeration getEnumeration() {
	try {
	    return rs.enumerateRecords(null, null, false);
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    // prvni zaznam
    public void poprve(ByteArrayOutputStream baos) throws RecordStoreException {
	byte[] data = baos.toByteArray();
	rs.addRecord(data, 0, data.length);
    }

    // prepise zaznam, ktery aktualizace cte posledni, i z drivejsiho spusteni
    public void povice(ByteArrayOutputStream baos) throws RecordStoreException {
	byte[] data = baos.toByteArray();
	RecordEnumeration re = getEnumeration();
	// The loop leaves id at the last id the unsorted enumeration yields; with no records id stays
	// 0.
	int id = 0;
	while (re.hasNextElement()) id = re.nextRecordId();
	rs.setRecord(id, data, 0, data.length);
    }

    public void closeStore() {
	try {
	    rs.closeRecordStore();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
