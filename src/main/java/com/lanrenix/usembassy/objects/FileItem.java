package com.lanrenix.usembassy.objects;

/**
 * A document from the server's list, one to one with a row of the files table: its names and
 * URLs in both languages, last update date, version, size in megabytes and whether it is being
 * downloaded.
 */
public class FileItem {

	private int id;
	private String nameEn;
	private String namePl;
	private int updatedDay;
	private int updatedMonth;
	private int updatedYear;
	private int version;
	private double size;
	private String urlEn;
	private String urlPl;
	private boolean downloading;

	/**
	 * The arguments follow the field order; the update date arrives as separate day, month and
	 * year numbers.
	 */
	public FileItem(int id, String nameEn, String namePl, int updatedDay, int updatedMonth, int updatedYear,
			int version, double size, String urlEn, String urlPl, boolean downloading) {
		this.id = id;
		this.nameEn = nameEn;
		this.namePl = namePl;
		this.updatedDay = updatedDay;
		this.updatedMonth = updatedMonth;
		this.updatedYear = updatedYear;
		this.version = version;
		this.size = size;
		this.urlEn = urlEn;
		this.urlPl = urlPl;
		this.downloading = downloading;
	}

	public int getId() {
		return id;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNamePl() {
		return namePl;
	}

	public int getUpdatedDay() {
		return updatedDay;
	}

	public int getUpdatedMonth() {
		return updatedMonth;
	}

	public int getUpdatedYear() {
		return updatedYear;
	}

	public int getVersion() {
		return version;
	}

	public double getSize() {
		return size;
	}

	public String getUrlEn() {
		return urlEn;
	}

	public String getUrlPl() {
		return urlPl;
	}

	public boolean isDownloading() {
		return downloading;
	}

	/**
	 * The only setter; every other field is fixed at construction.
	 */
	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
}
