/*
 * Opens the first uploaded file for reading and unpacks it when it is a zip archive. A file whose
 * extension isn't zip, compared case-insensitively, is opened directly. A zip must hold exactly
 * one entry that isn't a folder, and that entry's stream is wrapped so that closing it also closes
 * the archive. The two factory interfaces default to the ZipFile and FileInputStream constructors
 * and can be replaced.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.KnownException;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.richfaces.model.UploadItem;

class InputStreamProvider
{
	static final String TXT_ZIP = "zip";
	static final String MSG_ZIP_FILE_IS_EMPTY = "%s is empty";
	static final String MSG_CANT_READ_ZIP_FILE = "Can't read zip file: %s";
	static final String MSG_FOLDER_IS_NOT_SUPPORTED = "Folder in archive is not supported";
	static final String MSG_MULTIPLE_FILES_ARE_NOT_SUPPORTED = "Multiple files in archive are not supported";

	interface IZipFileFactory
	{
		ZipFile create( File file ) throws ZipException, IOException;
	};

	interface IInputStreamFactory
	{
		FileInputStream create( File file ) throws FileNotFoundException;
	};

	private IZipFileFactory zipFileFactory = ZipFile::new;
	private IInputStreamFactory inputStreamFactory = FileInputStream::new;

	InputStream getInputStream( List<UploadItem> uploadData ) throws KnownException
	{
		// Only the first upload is used, and the caller's list is emptied as a side effect. An
		// empty list throws IndexOutOfBoundsException here, before the try block.
		UploadItem uploadItem = uploadData.get( 0 );
		uploadData.clear();
		try
		{
			String extension = Files.getFileExtension( uploadItem.getFileName() );
			if( !TXT_ZIP.equalsIgnoreCase( extension ) )
			{
				return inputStreamFactory.create( uploadItem.getFile() );
			}
			else
			{
				ZipFile zipFile = zipFileFactory.create( uploadItem.getFile() );
				final Enumeration<? extends ZipEntry> entries = zipFile.entries();
				if( !entries.hasMoreElements() )
				{
					throw KnownException.createFmt( MSG_ZIP_FILE_IS_EMPTY, uploadItem.getFileName() );
				}
				else
				{
					ZipEntry zipEntry;
					zipEntry = entries.nextElement();
					// One file together with any other entry counts as multiple files. A single
					// entry is rejected only when it is a folder.
					if( entries.hasMoreElements() )
					{
						throw new KnownException( MSG_MULTIPLE_FILES_ARE_NOT_SUPPORTED );
					}
					else if( zipEntry.isDirectory() )
					{
						throw new KnownException( MSG_FOLDER_IS_NOT_SUPPORTED );
					}
					else
					{
						// The anonymous subclass ties the archive's lifetime to the returned
						// stream. super.close closes the entry stream, and the finally block
						// closes the ZipFile even if that throws. The caller must close the
						// returned stream.
						return new FilterInputStream( zipFile.getInputStream( zipEntry ) )
						{
							@Override
							public void close() throws IOException
							{
								try
								{
									super.close();
								}
								finally
								{
									zipFile.close();
								}
							}
						};
					}
				}
			}
		}
		catch( IOException e )
		{
			// Any IOException, including FileNotFoundException for a plain file, is reported with
			// the zip-read message and keeps the original as its cause.
			throw KnownException.createFmt( e, MSG_CANT_READ_ZIP_FILE, e.getMessage() );
		}
	}
}
