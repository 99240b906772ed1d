/*
 * Converts between byte arrays and big-endian short and int values, hex strings, and BitSets whose
 * bit 0 is the lowest bit of the first byte. Every routine is static and keeps no state. The hex
 * helpers all funnel into the four-argument toHexString, and toByteArray parses that same
 * two-digits-per-byte form back.
 */
package tw.org.taltalix.util;

import java.util.BitSet;

/**
 * byte array 與基本型別、十六進位字串、BitSet 之間的轉換工具
 */
public class ByteArray {

	// 預定義基本型總長度
	public static final int SHORT_LEN = 2;
	public static final int INT_LEN = 4;

	// 將一個short轉成兩個byte的陣列
	public static byte [] shortByteArray( int v ) {
		byte [] b = new byte [ SHORT_LEN ];
		for ( int i=0 ; i<SHORT_LEN ; i++ )
			b[ i ] = (byte) ( ( v >> ( 8 * ( SHORT_LEN - i - 1 ) ) ) & 0x00FF ) ;
		return b;
	}

	/**
	 * Writes the same two big-endian bytes into data at offset and offset+1; the caller must leave
	 * room, or the array store throws.
	 */
	public static void shortByteArray( int v , byte [] data , int offset ) {
		for ( int i=0 ; i<SHORT_LEN ; i++ )
			data[ i + offset ] = (byte) ( ( v >> ( 8 * ( SHORT_LEN - i - 1 ) ) ) & 0x00FF ) ;
	}

	public static byte [] intByteArray( int value ) {
		byte [] b = new byte[ INT_LEN ];
		for ( int i=0 ; i<INT_LEN ; i++ ) {
			// Shifts by 24, 16, 8 and 0 in turn, so 0x01020304 becomes {1, 2, 3, 4}.
			b[ i ] = (byte) ( ( value>>( 8*( INT_LEN - i - 1 ) ) ) & 0x00FF ) ;
		}
		return b;
	}

	// 將由data開始的兩個byte反組成一個short
	public static short shortValue( byte [] data ) {
		short result = 0;
		// An array whose length is not exactly 2 yields 0 rather than an error.
		if ( data.length == SHORT_LEN ) {
			for ( int i=0 ; i<SHORT_LEN ; i++ ) {
				// Masking with 0xFF keeps a negative byte such as (byte)0x80 from sign-extending
				// before the shift.
				result |= ( (short)( data[ i ] & 0xFF ) ) << ( 8 * ( SHORT_LEN - i - 1 ) ) ;
			}
		}
		return result;
	}

	// 將由data開始的兩個byte反組成一個short
	public static short shortValue( byte [] data , int offset ) {
		short result = 0;
		// Unlike the single-argument form, this does no bounds check, so too short an array or a
		// bad offset throws.
		for ( int i=0 ; i<SHORT_LEN ; i++ ) {
			result |= ( (short)( data[ i + offset]&0xFF ) ) << ( 8*( SHORT_LEN - i - 1 ) ) ;
		}
		return result;
	}

	// 將由data開始的四個byte反組成一個int
	public static int intValue( byte [] data ) {
		int result = 0;
		// An array whose length is not exactly 4 yields 0.
		if ( data.length == INT_LEN ) {
			for ( int i=0 ; i<INT_LEN ; i++ ) {
				result |= ( data[ i ] & 0xFF ) << ( 8 * ( INT_LEN - i - 1 ) ) ;
			}
		}
		return result;
	}

	// 將由data的offset開始的四個byte反組成一個int
	public static int intValue( byte [] data , int offset ) {
		int result = 0;
		// A negative offset or one leaving fewer than four bytes returns 0 instead of throwing.
		if ( offset >= 0 && data.length >= offset + INT_LEN ) {
			for ( int i=0 ; i<INT_LEN ; i++ ) {
				result |= ( data[ i + offset ] & 0xFF )<<( 8 * ( INT_LEN - i - 1 ) ) ;
			}
		}
		return result;
	}

	public static String toHexString( byte[] pData, String delim )
	{
		return toHexString( pData, 0, pData.length, delim );
	}

	public static String toHexString( byte[] pData, int offset, int len, String delim )
	{
		StringBuffer lBuf= new StringBuffer("");
		// Null data gives an empty string; otherwise offset plus len must stay inside the array.
		if ( pData != null ) {
			for ( int i=0; i < len; i++ )
			{
				// Bytes 0 to 15 get a leading zero so every byte takes exactly two digits, e.g.
				// 0x0a gives "0a"; negative bytes mask to 0x80–0xff, which already have two.
				if ( ( pData[i + offset] >= 0 ) && ( pData[i + offset] <= 15 ) )
				{
					lBuf.append("0");
					lBuf.append(Integer.toHexString(pData[i + offset]&0x0f));
				}
				else
					lBuf.append(Integer.toHexString(pData[i + offset]&0xff));
				// The delimiter goes only between bytes, never after the last: {1, 2} with ":"
				// gives "01:02".
				if ( ( i != len - 1 ) && ( delim != null ) )
					lBuf.append(delim);
			}
		}
		return lBuf.toString();
	}

	public static String toHexString( byte[] pData, int len )
	{
		return toHexString( pData, 0, len, null );
	}

	public static String toHexString( byte[] byteArray )
	{
		if ( byteArray == null )
			return "";
		return toHexString( byteArray, 0, byteArray.length, null );
	}

	public static String toHexString( byte pData )
	{
        return toHexString(new byte[]{pData}, 0, 1, null);
	}

	public static String toHexString( byte[][] pData )
	{
		return toHexString( getByteArray( pData ) );
	}

    public static byte getByte(BitSet bs) {
        byte bb = 0;
        // Reads only bits 0 to 7, each bit i adding 2^i; bits 0 and 7 set give (byte)0x81, and
        // higher bits are ignored.
        for (int i = 0; i < 8; i++) {
        	if (bs.get(i))
        		bb += 1 << i;
        }
        return bb;
    }

    public static byte [] getBytes( BitSet bs ) {
   	    // length() is one past the highest set bit, so a highest bit of 8 gives (9-1)/8+1 = 2
   	    // bytes.
   	    int numBytes = ( bs.length()-1 ) / 8 + 1;
   	    if (numBytes < 1)
   	        return null;
   	    System.out.println(numBytes+ " bytes");
   	    byte [] resultB = new byte[ numBytes ];
        for (int i = 0; i < bs.size(); i++) {
        	if (bs.get(i)) {
                // Bit i lands in byte i/8 at position i%8, the inverse of getBitSet.
                resultB[i/8] += 1 << (i%8);
        	}
        }
        return resultB;
    }

	public static byte[] getByteArray( byte[][] sub )
	{
		// Returns null when every part is null or empty; null entries are skipped both when sizing
		// and when copying.
		byte[] ret = null;
		int len = 0;
		for ( int i=0; i < sub.length; i++ )
			if ( sub[i] != null )
				len += sub[i].length;
		if ( len > 0 )
		{
			ret = new byte[len];
			int idx = 0;
			for ( int i=0; i < sub.length; i++ )
				if ( sub[i] != null )
				{
					System.arraycopy( sub[i], 0, ret, idx, sub[i].length );
					idx += sub[i].length;
				}
		}
		return ret;
	}


    public static byte[] clone(byte[] src) {
    	// A null array passes through as null instead of throwing.
    	if (src == null)
			return src;
    	return src.clone();
    }

    public static BitSet getBitSet( byte [] data ) {
    	BitSet result = new BitSet ( data.length*8 ) ;
    	for ( int byteIdx=0 ; byteIdx<data.length ; byteIdx++ ) {
    		for ( int bitIdx=0 ; bitIdx<8 ; bitIdx++ ) {
    			// Bit bitIdx of byte byteIdx becomes index byteIdx*8+bitIdx; the shift
    			// sign-extends negative bytes, but & 1 keeps only the tested bit.
    			if ( ( ( data[ byteIdx ] >> bitIdx ) & 1 ) == 1 )
    				result.set( byteIdx*8 + bitIdx ) ;
    		}
    	}
    	return result ;
    }

    public static BitSet getBitSet( byte data ) {
    	BitSet result = new BitSet ( 8 ) ;
    	for ( int idx=0 ; idx<8 ; idx++ ) {
			if ( ( ( data >> idx ) & 1 ) == 1 )
				result.set( idx ) ;
		}
    	return result ;
    }

    public static String[] devide(byte[] pData, int nObjectCount, int nLen) {
    	int endIndex = 0;
    	String[] rtn = new String[nObjectCount];
    	String allData = (pData == null)? "":toHexString(pData);
    	// Each piece is 2*nLen hex characters; a short final piece takes what remains and pieces
    	// past the end are empty, so 3 bytes with nLen 2 and count 3 give "aabb", "cc", "".
    	for(int i=0; i<nObjectCount; i++) {
    		int beginIndex = endIndex;
    		if(allData.length()>=(endIndex + (nLen*2)))
    			rtn[i] = allData.substring(beginIndex, (endIndex += (nLen*2)));
    		else {
    			if(allData.length()>=endIndex)
    				rtn[i] = allData.substring(beginIndex, (endIndex += (allData.length()-endIndex)));
    			else
    				rtn[i] = "";
    		}
    	}
    	return rtn;
    }

	public static byte[] toByteArray(String data)
	{
		byte[] ret = new byte[0];
		try
		{
			// Null or odd-length input returns an empty array; "0aff" gives {0x0a, (byte)0xff}.
			if (data != null && data.length()%2==0)
			{
				ret = new byte[data.length()/2];
				int i=0, j=0;
				for(i=0, j=0; i<data.length(); i+=2)
					ret[j++] = (byte)Integer.parseInt(data.substring(i, i+2), 16);
			}
		}
		catch(Exception ex)
		{
			// On a non-hex pair the trace is printed and the array is still returned, holding the
			// bytes parsed so far and zeros after.
			ex.printStackTrace();
		}
		return ret;
	}


	public static boolean compare(byte[] a, int aoffset, byte[] b, int boffset, int length) {
		// A range running past either array returns false rather than throwing; a zero length
		// within bounds returns true.
		if (a.length < aoffset + length || b.length < boffset + length)
			return false;
		else {
		 	for (int i = 0; i < length; i++) {
		 		if (a[i + aoffset] != b[i + boffset])
		 			return false;
		 	}
		 	return true;
		}
	}
}
