/*
 * Builds the XML bodies for a share post. The one-argument constructor renders a body with only
 * the comment and visibility; the six-argument constructor renders a body that also carries link
 * content. Each body is rendered once, at construction. Setters change only the fields, so a
 * stored body keeps its construction-time values unless it is replaced through setPostTextXml or
 * setPostLinkXML.
 */
package com.renmetra.lib.linkedin;

import android.text.TextUtils;

public class CommentDetails {
	
	private String comment;
	private String title;
	private String description;	
	private String submittedurl;
	private String submittedImageUrl;	
	private String visibility;
	/**
	 * Only the six-argument constructor fills this field, and only the one-argument constructor
	 * fills postTextXml, so the other body stays null.
	 */
	private String postLinkXML;
	private String postTextXml;

	public CommentDetails(String comment) {
		this.comment = comment;
		// Rendering here also writes "anyone" into visibility, because this constructor never sets
		// that field.
		setPostTextXml(postTextXML());

	}
	
	
	public CommentDetails(String comment, String title, String description, 
			String submittedurl,  String submittedImageUrl, String visibility) {
		
		this.comment = comment;
		this.title = title;
		this.description = description;
		this.submittedurl = submittedurl;
		this.submittedImageUrl = submittedImageUrl;
		this.visibility = visibility;
		
		// A null or empty visibility passed in is replaced by "anyone" while this body is
		// rendered.
		setPostLinkXML(postLinkXML());
	}

	public String getComment(){
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubmittedurl() {
		return submittedurl;
	}

	public void setSubmittedurl(String submittedurl) {
		this.submittedurl = submittedurl;
	}

	public String getSubmittedImageUrl() {
		return submittedImageUrl;
	}

	public void setSubmittedImageUrl(String submittedImageUrl) {
		this.submittedImageUrl = submittedImageUrl;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
	

	public String getPostTextXml() {
		return postTextXml;
	}

	public void setPostTextXml(String postTextXml) {
		this.postTextXml = postTextXml;
	}

	/** Escapes text placed inside the share XML; null stays null */
	private static String escapeXml(String value) {
		// htmlEncode escapes markup characters, so a title "A&B" is written as "A&amp;B" inside
		// its element.
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private String postTextXML(){
		StringBuilder sb = new StringBuilder();
		sb.append("<share>");
		
		sb.append("<comment>");
		sb.append(escapeXml(comment));
		sb.append("</comment>");
		
		// The default is stored in the field itself, so getVisibility returns "anyone" afterwards.
		if (TextUtils.isEmpty(visibility)) visibility = "anyone";
		sb.append("<visibility>");
		sb.append("<code>");
		sb.append(escapeXml(visibility));
		sb.append("</code>");
		sb.append("</visibility>");
		
		sb.append("</share>");
		return sb.toString();
	}
	
	private String postLinkXML(){
		StringBuilder sb  = new StringBuilder();
		sb.append("<share>");
		
		sb.append("<comment>");
		sb.append(escapeXml(comment));
		sb.append("</comment>");
		
		sb.append("<content>");
		// Each content child is written only when its value is non-empty. The content element
		// itself is always written, and stays empty if all four values are missing.
		if (!TextUtils.isEmpty(title)) {
			sb.append("<title>");
			sb.append(escapeXml(title));
			sb.append("</title>");
		}
		
		if (!TextUtils.isEmpty(description)) {
			sb.append("<description>");
			sb.append(escapeXml(description));
			sb.append("</description>");
		}
		
		if (!TextUtils.isEmpty(submittedurl)) {
			sb.append("<submitted-url>");
			sb.append(escapeXml(submittedurl));
			sb.append("</submitted-url>");
		}
		if (!TextUtils.isEmpty(submittedImageUrl)) {
			sb.append("<submitted-image-url>");
			sb.append(escapeXml(submittedImageUrl));
			sb.append("</submitted-image-url>");
		}
		
		sb.append("</content>");
		
		if (TextUtils.isEmpty(visibility)) visibility = "anyone";
		sb.append("<visibility>");
		sb.append("<code>");
		sb.append(escapeXml(visibility));
		sb.append("</code>");
		sb.append("</visibility>");
		
		sb.append("</share>");
		return sb.toString();
	}	

	public String getPostLinkXML() {
		return postLinkXML;
	}

	public void setPostLinkXML(String postLinkXML) {
		this.postLinkXML = postLinkXML;
	}

}
