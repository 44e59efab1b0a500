/*
 * Plain holder for one app's list entry: title, description, image URL, star value and store
 * package name, each set and read through its own getter and setter.
 */
package com.melvebex.hero;

public class XItemApps {
	private String Title; 
	private String Deskripsi;
	private String ImageUrl;
	/**
	 * XCustomAdapter draws star images only for values 50, 40 and 0.
	 */
	private int    Star;
	private String GplayPack;

	public String getTitle(){
		return Title;
	}
	
	public void setTitle(String title){
		Title = title;
	}
	
	public String getDesk(){
		return Deskripsi;
	}
	
	public void setDesk(String desk){
		Deskripsi = desk;
	}
	
	public String getImageUrl() {
		return ImageUrl;
	}
	
	public void setImageUrl(String image) {
		ImageUrl = image;
	}
	
	public int getStar() {
		return Star;
	}
	
	public void setStar(int star) {
		Star = star;
	}
	
	public String getGplayPack(){
		return GplayPack;
	}
	
	public void setGplayPack(String gplaypack){
		GplayPack = gplaypack;
	}

}
