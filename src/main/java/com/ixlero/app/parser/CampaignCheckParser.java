/*
 * Reads status and url values from the <pps> elements of a DOM response. checkValidStatus throws
 * GeneralException as soon as a <pps> element's trimmed status is "1", and otherwise returns true.
 * parseAppVersionAPIResult builds a Campaign from the first <pps> element's status and url. Any
 * value that cannot be read stays null.
 */
package com.ixlero.app.parser;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.Campaign;
import com.ixlero.app.util.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CampaignCheckParser{
	
	protected boolean checkValidStatus( Document domObject )
			throws GeneralException {
			NodeList ppsNodeList = domObject.getElementsByTagName( "pps" );
			if ( ppsNodeList != null )
			{
				String status = null;
				String errMsg = null;
				String link = null;
				for ( int i = 0; i < ppsNodeList.getLength( ); i++ )
				{
					Node mainNode = ppsNodeList.item( i );
					if ( mainNode.getNodeType( ) == Node.ELEMENT_NODE )
					{
						Element ppsElement = ( Element ) mainNode;
						try
						{
							Element statusElement = ( Element ) ppsElement.getElementsByTagName( "status" )
									.item( 0 );
							// The first child node's value is used. A missing or empty <status>
							// throws inside the try, and status keeps whatever an earlier <pps>
							// element set.
							status = statusElement.getChildNodes( ).item( 0 )
									.getNodeValue( );
						}catch(Exception e){}
						try
						{
							Element linkElement = ( Element ) ppsElement.getElementsByTagName( "url" )
									.item( 0 );
							// The url value is read but not kept; the error carries no link.
							linkElement.getChildNodes( ).item( 0 )
									.getNodeValue( );
						}catch(Exception e){}
						// A null, empty or non-"1" status passes. The first "1" found ends the
						// scan by throwing.
						if ( !StringUtil.isStringEmpty( status ) )
						{
							if ( status.trim( ).equals( "1" ) )
							{
								throw new GeneralException( status, errMsg, link, null );
							}
						}
					}
				}
				return true;
			}
			return true;
		}

		public Campaign parseAppVersionAPIResult(Document domObject ) throws GeneralException
		{
			try
			{
				NodeList ppsNodeList = domObject.getElementsByTagName( "pps" );
				if ( ppsNodeList != null )
				{
					String status = null;
					String url = null;
					for ( int i = 0; i < ppsNodeList.getLength( ); i++ )
					{
						Node mainNode = ppsNodeList.item( i );
						if ( mainNode.getNodeType( ) == Node.ELEMENT_NODE )
						{
							Element ppsElement = ( Element ) mainNode;
							try
							{
								Element statusElement = ( Element ) ppsElement.getElementsByTagName( "status" )
										.item( 0 );
								status = statusElement.getChildNodes( ).item( 0 )
										.getNodeValue( );
							}catch(Exception e){}
							try
							{
								Element urlElement = ( Element ) ppsElement.getElementsByTagName( "url" )
										.item( 0 );
								url = urlElement.getChildNodes( ).item( 0 )
										.getNodeValue( );
							}catch(Exception e){}
							
							// Only the first <pps> element is read. A missing <status> or <url>
							// fails before assignment, so that argument is null.
							return new Campaign(status, url);
						}
					}
				}
			}catch( Exception e ){
				// Failures outside the inner blocks, such as a null document, surface as
				// GeneralException("1") without the original cause.
				throw new GeneralException( "1" );
			}
			// Null when the document has no <pps> element.
			return null;
		}
	}
