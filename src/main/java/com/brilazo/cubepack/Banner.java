/*
 * Holds one banner's data as plain fields with accessors: id, image URL, link, image source,
 * orientation, resolution, owning app id and several flags. Equality looks only at idBanner,
 * urlImagen, link, isActive and eliminada, so banners that differ in any other field still count
 * as equal. hashCode uses idBanner alone, which stays consistent because equal banners always
 * share an id.
 */
package com.brilazo.cubepack;

public class Banner {

	int idBanner=0;
	String urlImagen="";
	String link="";
	String sourceImg="";
	boolean neverShow=false;
	boolean isActive=true;
	boolean eliminada=false;
	String orientacion="";
	String resolucion="";
	boolean imageDownload=false;
	
	/**
	 * idAplicacion has no initializer, so it starts at the Java default of 0.
	 */
	int idAplicacion;
	
	public boolean isImageDownload() {
		return imageDownload;
	}

	public void setImageDownload(boolean imageDownload) {
		this.imageDownload = imageDownload;
	}

	public String getResolucion() {
		return resolucion;
	}

	public void setResolucion(String resolucion) {
		this.resolucion = resolucion;
	}

	public String getOrientacion() {
		return orientacion;
	}

	public void setOrientacion(String orientacion) {
		this.orientacion = orientacion;
	}

	public int getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(int idAplicacion) {
		this.idAplicacion = idAplicacion;
	}
	
	public boolean isEliminada() {
		return eliminada;
	}

	public void setEliminada(boolean eliminada) {
		this.eliminada = eliminada;
	}

	public int getIdBanner() {
		return idBanner;
	}
	
	public void setIdBanner(int idBanner) {
		this.idBanner = idBanner;
	}
	
	public String getUrlImagen() {
		return urlImagen;
	}
	
	public void setUrlImagen(String urlImagen) {
		this.urlImagen = urlImagen;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getSourceImg() {
		return sourceImg;
	}
	
	public void setSourceImg(String sourceImg) {
		this.sourceImg = sourceImg;
	}
	
	public boolean isNeverShow() {
		return neverShow;
	}
	
	public void setNeverShow(boolean neverShow) {
		this.neverShow = neverShow;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	@Override
	public boolean equals(Object obj){
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain Banner.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		final Banner other = (Banner) obj;
		
		// Example: two banners with id 5, the same URL and link and the same flags compare equal
		// even if one has orientacion "H" and the other "V".
		if(this.idBanner==other.idBanner && this.urlImagen.equals(other.urlImagen) && this.link.equals(other.link) && this.isActive==other.isActive && this.eliminada==other.eliminada)
			return true;
		else
		    if (obj == null || obj.getClass() != this.getClass())
		        return false;
		
		return false;
	}
	
	@Override
	public int hashCode(){
		// Returning idBanner keeps hash-based collections consistent with equals. Banners with the
		// same id but different URLs land in the same bucket.
		return idBanner;
	}
	
}
