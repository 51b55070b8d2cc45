package es.gob.ad.registros.sir.sirCommons.utils;

import org.bouncycastle.jcajce.provider.digest.SHA1;
import org.bouncycastle.jcajce.provider.digest.SHA256;
import org.bouncycastle.jcajce.provider.digest.SHA3;
import org.bouncycastle.jcajce.provider.digest.SHA512;
import org.bouncycastle.util.encoders.Hex;

/**
 * La Enumeracion CifradoEnum.
 *
 */
public enum CifradoEnum {

	/** SHA1. */
	SHA1("SHA1", 0) {
	/**
	 * Método getHash.
	 *
	 * @param input el input[]
	 * @return String hash
	 */
		@Override
		public String getHash(final byte[] input) {
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return getHashSHA1(input);
		}
		
		/**
		 * Método getHashSHA1.
		 *
		 * @param input el byte[]
		 * @return String hash
		 */
		private String getHashSHA1(final byte[] input) {
			
			// A new digest per call lets the shared constants hash from several threads at once.
			SHA1.Digest md = new SHA1.Digest();
			
		    md.update( input );
			
            // Lowercase hex, 40 characters for SHA1, 64 for SHA256 and 128 for SHA512.
            return Hex.toHexString(md.digest());
            
		}

		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			// getBytes() uses the JVM default charset, so the hash of non-ASCII text depends on
			// the platform encoding.
			return getHash(input.getBytes());
		}
	},
	
	/** SHA256. */
	SHA256("SHA256", 0) {
		/**
		 * Método getHash.
		 *
		 * @param input el input[]
		 * @return String hash
		 */
		@Override
		public String getHash(final byte[] input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return getHashSHA256(input);
		}
		
		/**
		 * Método getHashSHA256.
		 *
		 * @param input el byte[]
		 * @return String hash
		 */
		private String getHashSHA256(final byte[] input) {
			SHA256.Digest md = new  SHA256.Digest();
			
		    md.update( input );
            
	        return Hex.toHexString(md.digest());
            
		}

		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			return getHash(input.getBytes());
		}
	},
	
	/** SHA512. */
	SHA512("SHA512", 0) {
		/**
		 * Método getHash.
		 *
		 * @param input el input[]
		 * @return String hash
		 */
		@Override
		public String getHash(final byte[] input) {
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return getHashSHA512(input);
		}
		
		/**
		 * Método getHashSHA512.
		 *
		 * @param input el byte[]
		 * @return String hash
		 */
		private String getHashSHA512(final byte[] input) {
			
			SHA512.Digest md = new  SHA512.Digest();
			
		    md.update( input );
            return Hex.toHexString(md.digest());
            
		}
		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			return getHash(input.getBytes());
		}

	},
	
	/** SHA3-224. */
	SHA3("SHA3", 224) {
		/**
		 * Método getHash.
		 *
		 * @param input el input[]
		 * @return String hash
		 */
		@Override
		public String getHash(final byte[] input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return CifradoEnum.getHashSHA3(input, getLenght());
		}

		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			return getHash(input.getBytes());
		}

	},
	
	/** SHA3-256. */
	SHA3_256("SHA3", 256) {
		/**
		 * Método getHash.
		 *
		 * @param input el input[]
		 * @return String hash
		 */
		@Override
		public String getHash(final byte[] input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return CifradoEnum.getHashSHA3(input, getLenght());
		}
		
		
		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			return getHash(input.getBytes());
		}
	},
	
	/** SHA3-512. */
	SHA3_512("SHA3", 512) {
		/**
		 * Método getHash.
		 *
		 * @param input el input[]
		 * @return String hash
		 */
		@Override
		public String getHash(final byte[] input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			return CifradoEnum.getHashSHA3(input, getLenght());
		}
		
		/**
		 * Método getHash.
		 *
		 * @param input el input String
		 * @return String del hash
		 */
		@Override
		public String getHash(String input) {
			
			if (input == null) {
				throw new IllegalArgumentException("El byte[] no puede ser nulo");
			}
			
			return getHash(input.getBytes());
		}
		
	};
	
	/** el nombre del cifrado. */
	private String name;
	
	/** el lenght. */
	private int lenght;
	
	/**
	 * Constructor de la clase.
	 *
	 * @param name el name
	 * @param lenght el lenght
	 */
	CifradoEnum(String name, int lenght) {
		// The three SHA3 constants all carry the name "SHA3" and differ only in length. Length 0
		// on the others is never read. getName() therefore does not identify the variant, while
		// name() gives "SHA3_256" and so on.
		this.name = name;
		this.lenght = lenght;
	}
	
	/**
	 * Método getName.
	 *
	 * @return String name
	 */
	public String getName() {
        return name;
    }
	
	/**
	 * Método getLenght.
	 *
	 * @return entero lenght
	 */
	public int getLenght() {
		return lenght;
	}
	
	
	/**
	 * Método getHash.
	 *
	 * @param input el input[]
	 * @return hash
	 */
	public abstract String  getHash(final byte[] input);
	
	/**
	 * Método getHash.
	 *
	 * @param input el input String
	 * @return hash
	 */
	public abstract String getHash(String input);
	
	
	
    /**
     * Método que calcula el hash SHA3 de un array de bytes.
     *
     * @param pass bytes de los que calcular el codigo hash
     * @param lenghtHash longitud en bits del hash
     * @return String
     */
    private static String getHashSHA3(final byte[] pass, final int lenghtHash) {
        // The bit length must be a size the digest accepts; the constants pass 224, 256 or 512.
        // These give 56, 64 and 128 hex characters.
        SHA3.DigestSHA3 md = new  SHA3.DigestSHA3(lenghtHash);

        md.update( pass );

        // Complete the hash
        return Hex.toHexString(md.digest());
    }
   
	
}
