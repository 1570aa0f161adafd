/*
 * Holds one start image's data as plain fields with accessors: id, image URL and source,
 * orientation, resolution, owning app id, download and active flags, and a seconds value. Equality
 * looks only at id, urlImagen and isActive, and hashCode returns id, so equal images always hash
 * alike.
 */
package com.brilazo.cubepack;

public class ImagenInicio {

	int id=0;
	String urlImagen="";
	String sourceImg="";
	boolean isActive=true;
	String orientacion="";
	String resolucion="";
	boolean imageDownload=false;
	/**
	 * Stored as a float, so fractional values such as 1.5 are kept; it starts at 0.
	 */
	float segundos = 0;
	
	/**
	 * idAplicacion has no initializer, so it starts at 0.
	 */
	int idAplicacion;
	
	public float getSegundos() {
		return segundos;
	}

	public void setSegundos(float segundos) {
		this.segundos = segundos;
	}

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
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrlImagen() {
		return urlImagen;
	}
	
	public void setUrlImagen(String urlImagen) {
		this.urlImagen = urlImagen;
	}
	
	public String getSourceImg() {
		return sourceImg;
	}
	
	public void setSourceImg(String sourceImg) {
		this.sourceImg = sourceImg;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	@Override
	public boolean equals(Object obj){
		// The getClass check makes subclass instances unequal to a plain ImagenInicio.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		final ImagenInicio other = (ImagenInicio) obj;
		
		// Example: ids 3 and 3 with the same URL and both active compare equal even if segundos
		// differs, for instance 2.0 and 4.5.
		if(this.id==other.id && this.urlImagen.equals(other.urlImagen) && this.isActive==other.isActive)
			return true;
		else
		    if (obj == null || obj.getClass() != this.getClass())
		        return false;
		
		return false;
	}
	
	@Override
	public int hashCode(){
		// Returning id satisfies the hashCode contract, because equal images share an id.
		return id;
	}
	
}
