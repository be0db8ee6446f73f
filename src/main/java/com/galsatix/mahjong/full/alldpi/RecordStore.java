/*
 * Keeps a named record store in memory as an array of byte arrays backed by one app-private file.
 * Opening reads the whole file in. addRecord, setRecord and deleteRecord change only the array,
 * and closeRecordStore rewrites the file, so changes made without a later close never reach
 * storage. Record IDs are array positions plus one: addRecord and getNextRecordID both yield the
 * count plus one, and deleting a record moves every later record down one ID. Store names are used
 * unchanged as file names.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RecordStore
{
	public static final int AUTHMODE_PRIVATE = 0;
	public static final int AUTHMODE_ANY = 1;
	
	private String name;
	private byte[][] records;

	/**
	 * Throws RecordStoreException whenever the platform's deleteFile reports false, which includes
	 * a name with no file behind it.
	 */
	public static void deleteRecordStore (String recordStoreName) throws RecordStoreException, RecordStoreNotFoundException
	{
		if (!App.activity.deleteFile (getRMSname (recordStoreName)))
			throw new RecordStoreException ();
	}
	
	private static String getRMSname (String recordStoreName)
	{
		return recordStoreName;
	}
	
	/**
	 * Returns every file in the app's private file area, since each store is one such file under
	 * its own name.
	 */
	public static String[] listRecordStores ()
	{
		return App.activity.fileList ();
	}
	
	public static RecordStore openRecordStore (String recordStoreName, boolean createIfNecessary) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException
	{
		final String fileName = getRMSname (recordStoreName);
		// Without creation the name must match an existing file exactly. With creation nothing is
		// written yet: the constructor starts empty and the file first appears on
		// closeRecordStore.
		if (!createIfNecessary)
		{
			final String[] fileNames = App.activity.fileList ();
			int i;
			for (i = 0; i < fileNames.length; i++)
				if (fileName.compareTo (fileNames[i]) == 0)
					break;
			// The loop reaches the full length only when no name matched, because a match breaks
			// out early.
			if (i >= fileNames.length)
				throw new RecordStoreNotFoundException ();
		}
		return new RecordStore (fileName);
	}

	public static RecordStore openRecordStore (String recordStoreName, boolean createIfNecessary, int authMode, boolean writable) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException
	{
		return openRecordStore (recordStoreName, createIfNecessary);
	}
	
	/**
	 * Never creates a store, and turns a RecordStoreFullException from the inner call into a
	 * RecordStoreException to fit this method's throws list.
	 */
	public static RecordStore openRecordStore (String recordStoreName, String vendorName, String suiteName) throws RecordStoreException, RecordStoreNotFoundException
	{
		try
		{
			return openRecordStore (recordStoreName, false);
		}
		catch (RecordStoreFullException e)
		{
			e.printStackTrace ();
			throw new RecordStoreException ();
		}
	}
	
	/**
	 * File layout is a record count, then a length and the bytes for each record. A missing or
	 * unreadable file leaves whatever records were read whole before the failure, starting from
	 * empty.
	 */
	private RecordStore (String name)
	{
		this.name = name;
		records = new byte[0][];
		int i = 0;
		try (final DataInputStream in = new DataInputStream (App.activity.openFileInput (name)))
		{
			records = new byte[in.readInt ()][];
			for (; i < records.length; i++)
			{
				records[i] = new byte[in.readInt ()];
				in.readFully (records[i]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			// Keeps only the i records read in full: if the header says 5 and the third record's
			// bytes run short, i is 2 and two records survive.
			records = java.util.Arrays.copyOf (records, i);
		}
	}
	
	/**
	 * Copies numBytes from data at offset into a fresh array, so the caller may reuse data
	 * afterwards. With 3 records the new one lands at index 3 and ID 4 is returned.
	 */
	public int addRecord (byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException
	{
		final byte[][] oldRecords = records;
		records = new byte[oldRecords.length + 1][];
		System.arraycopy (oldRecords, 0, records, 0, oldRecords.length);
		
		records[oldRecords.length] = new byte[numBytes];
		System.arraycopy (data, offset, records[oldRecords.length], 0, numBytes);
		
		return oldRecords.length + 1;
	}

	public void addRecordListener (RecordListener listener)
	{
		System.out.println ("Not implemented: addRecordListener");
	}
	
	/**
	 * Rewrites the whole file in the layout the constructor reads: an int count, then an int
	 * length and the bytes for each record. This is the only place where changes reach storage.
	 */
	public void closeRecordStore () throws RecordStoreNotOpenException, RecordStoreException
	{
		try (final DataOutputStream out = new DataOutputStream (App.activity.openFileOutput (name, App.activity.MODE_PRIVATE)))
		{
			out.writeInt (records.length);
			for (int i = 0; i < records.length; i++)
			{
				out.writeInt (records[i].length);
				out.write (records[i]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			throw new RecordStoreException ();
		}
	}

	/**
	 * With 3 records, deleting ID 2 keeps index 0 and moves index 2 into index 1, so the record
	 * that was ID 3 becomes ID 2.
	 */
	public void deleteRecord (int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
	{
		final int index = recordId - 1; 
		final byte[][] oldRecords = records;
		records = new byte[oldRecords.length - 1][];
		System.arraycopy (oldRecords, 0, records, 0, index);
		System.arraycopy (oldRecords, index + 1, records, index, oldRecords.length - index - 1);
	}
	
	public long getLastModified () throws RecordStoreNotOpenException
	{
		System.out.println ("Not implemented: getLastModified");
		return 0;
	}
	
	public String getName () throws RecordStoreNotOpenException
	{
		return name;
	}

	/**
	 * Equals the ID the next addRecord will return.
	 */
	public int getNextRecordID () throws RecordStoreNotOpenException, RecordStoreException
	{
		return records.length + 1;
	}
	
	public int getNumRecords () throws RecordStoreNotOpenException
	{
		return records.length;
	}
	
	/**
	 * Copies the whole record into buffer at offset, so buffer needs room for offset plus the
	 * record length or System.arraycopy throws. Returns the number of bytes copied.
	 */
	public int getRecord (int recordId, byte[] buffer, int offset) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
	{
		final int index = recordId - 1; 
		System.arraycopy (records[index], 0, buffer, offset, records[index].length);
		return records[index].length;
	}

	/**
	 * Returns a copy, so changes to the result do not touch the stored record.
	 */
	public byte[] getRecord (int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
	{
		final int index = recordId - 1; 
		byte[] data = new byte[records[index].length];
		System.arraycopy (records[index], 0, data, 0, records[index].length);
		return data;
	}

	public int getRecordSize (int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
	{
		return records[recordId - 1].length;
	}
	
	/**
	 * Counts bytes as closeRecordStore writes them: 4 for the count, plus 4 and the length per
	 * record. Records of 10 and 3 bytes give 4 + 14 + 7 = 25.
	 */
	public int getSize () throws RecordStoreNotOpenException
	{
		int size = 4;
		for (int i = 0; i < records.length; i++)
			size += records[i].length + 4;
		return size;
	}

	public int getSizeAvailable () throws RecordStoreNotOpenException
	{
		System.out.println ("Not implemented: getSizeAvailable");
		return 0;
	}

	public int getVersion () throws RecordStoreNotOpenException
	{
		return 0;
	}

	public void removeRecordListener (RecordListener listener)
	{
		System.out.println ("Not implemented: removeRecordListener");
	}

	public void setMode (int authMode, boolean writable) throws RecordStoreException
	{
	}
	
	/**
	 * Replaces the record with a fresh array of numBytes, so its length may grow or shrink, and no
	 * other ID moves.
	 */
	public void setRecord (int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException
	{
		records[recordId - 1] = new byte[numBytes];
		System.arraycopy (newData, offset, records[recordId - 1], 0, numBytes);
	}
}
