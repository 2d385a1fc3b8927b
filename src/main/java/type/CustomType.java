package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The custom scalars of the AppSync schema that the generated operations read, with the Java
 * type each one is read as.
 */
public enum CustomType implements ScalarType {
    ID {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public Class javaType() {
            return String.class;
        }
    },

    AWSTIMESTAMP {
        @Override
        public String typeName() {
            return "AWSTimestamp";
        }

        @Override
        public Class javaType() {
            return Long.class;
        }
    }
}
