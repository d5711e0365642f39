-- Database of the capture program (PostgreSQL). Load it once into an empty database:
--   psql -d capture -f schema.sql
-- Tables written by inserts that name no columns keep the column order given here.

CREATE EXTENSION IF NOT EXISTS pg_trgm;

CREATE SEQUENCE users_seq;
CREATE SEQUENCE log_seq;
CREATE SEQUENCE company_seq;
CREATE SEQUENCE company_unlisted_seq;
CREATE SEQUENCE director_seq;
CREATE SEQUENCE documents_seq;

-- Users and their rights. Status 1 active, 2 disabled.
CREATE TABLE users (
    user_id integer PRIMARY KEY,
    username text NOT NULL UNIQUE,
    passwd text NOT NULL,
    realname text,
    status integer NOT NULL DEFAULT 1,
    date_created timestamp,
    date_modified timestamp,
    date_passwd_change timestamp
);

CREATE TABLE user_access (
    useraccess_id integer PRIMARY KEY,
    name text NOT NULL UNIQUE,
    description text
);

CREATE TABLE user_access_map (
    user_access_id_key integer NOT NULL REFERENCES user_access,
    user_id_key integer NOT NULL
);

-- Audit rows.
CREATE TABLE log (
    log_id integer PRIMARY KEY,
    user_id_key integer,
    type integer,
    action text,
    log_date timestamp DEFAULT current_timestamp
);

CREATE TABLE log_document_move (
    log_id integer PRIMARY KEY,
    log_date timestamp,
    user_id_key integer,
    document_id integer,
    status_old integer,
    status_new integer
);

CREATE TABLE log_document_change (
    log_id integer PRIMARY KEY,
    log_date timestamp,
    user_id_key integer,
    document_id integer
);

-- Stock markets and their boards.
CREATE TABLE stock_market (
    stock_market_id integer PRIMARY KEY,
    name text,
    country text
);

CREATE TABLE sub_stock_market (
    sub_stock_market_id integer PRIMARY KEY,
    stock_market_id_key integer REFERENCES stock_market,
    name text
);

CREATE TABLE stock_market_index (
    stock_market_index_id integer PRIMARY KEY,
    sub_stock_market_id_key integer,
    stock_market_index_name text
);

CREATE VIEW stock_market_view AS
    SELECT sm.country, sm.stock_market_id, ssm.sub_stock_market_id,
           sm.name AS sm_name, ssm.name AS ssm_name
    FROM stock_market sm JOIN sub_stock_market ssm ON ssm.stock_market_id_key = sm.stock_market_id;

-- Hospitals (companies): the sector is the hospital group, the name the branch.
CREATE TABLE company_main (
    company_main_id integer PRIMARY KEY,
    stock_code text,
    isin text,
    class text,
    industry_code text,
    industry_sub_code text,
    par_value double precision,
    par_value_currency text,
    par_value_pref double precision,
    par_value_pref_currency text,
    par_value_foreign double precision,
    par_value_foreign_currency text,
    stock_market integer,
    sector text,
    status integer,
    fye date,
    country text,
    address_street text,
    address_city text,
    address_state text,
    address_postcode text
);

CREATE TABLE company_name (
    company_name_id integer PRIMARY KEY,
    company_main_id_key integer NOT NULL,
    current_name boolean,
    company_name text,
    ticker text,
    third_party_ticker_a text,
    third_party_ticker_b text,
    ticker_date date
);

CREATE TABLE company_ticker_extra (
    company_te_id integer PRIMARY KEY,
    company_main_id_key integer,
    stockcode text,
    ticker text,
    type integer
);

CREATE TABLE company_smi (
    company_main_id integer NOT NULL,
    stock_market_index_id integer NOT NULL
);

CREATE TABLE company_telephone (
    company_telephone_oid integer PRIMARY KEY,
    name text,
    designation text,
    department text,
    country_code text,
    area_code text,
    number text,
    company_main_oid integer
);

CREATE TABLE company_fax (
    company_fax_oid integer PRIMARY KEY,
    name text,
    designation text,
    department text,
    country_code text,
    area_code text,
    number text,
    company_main_oid integer
);

CREATE VIEW company_view AS
    SELECT cm.*, cn.company_name, cn.ticker, smv.sm_name, smv.ssm_name
    FROM company_main cm
    LEFT JOIN company_name cn ON cn.company_main_id_key = cm.company_main_id AND cn.current_name
    LEFT JOIN stock_market_view smv ON smv.sub_stock_market_id = cm.stock_market;

CREATE TABLE company_unlisted (
    company_unlisted_id integer PRIMARY KEY,
    company_name text,
    registration text,
    country text,
    description text
);

-- Individuals.
CREATE TABLE directors (
    director_id integer PRIMARY KEY,
    firstname text,
    middlename text,
    lastname text,
    displayname text,
    comments text
);

-- Reference lists.
CREATE TABLE reference (
    reference_id integer PRIMARY KEY,
    price_code text,
    description text,
    unit_price double precision,
    icd_code text,
    third_party_code text
);

CREATE TABLE mma_reference (
    reference_id integer PRIMARY KEY,
    price_code text,
    description text,
    unit_price double precision,
    icd_code text,
    third_party_code text,
    date date NOT NULL
);

CREATE TABLE diagnosis (
    reference_id integer PRIMARY KEY,
    price_code text,
    description text,
    unit_price double precision,
    icd_code text,
    third_party_code text,
    vendor_code text
);

CREATE TABLE invoice_line_item (
    invoice_line_item_id integer PRIMARY KEY,
    company_main_id integer NOT NULL,
    code text,
    description text,
    ref_code text,
    unit_price double precision,
    icd_code text,
    third_party_code text,
    payable boolean,
    mma_code text
);

-- Documents. Status 0 Available, 1 Checked Out, 2 Issues, 3 Q/A, 4 Completed, 5 C/O - Q/A,
-- 6 C/O - Issue, 7 C/O - Complete; user_id_key 0 when nobody holds it.
CREATE TABLE documents (
    document_id integer PRIMARY KEY,
    company_id integer,
    document_date date,
    document_quarter integer,
    document_year integer,
    document_name text,
    document_path text,
    document_revision integer,
    document_type1 integer,
    document_type2 integer,
    status integer NOT NULL DEFAULT 0,
    document_format integer,
    priority integer,
    document_month integer,
    user_id_key integer NOT NULL DEFAULT 0
);

CREATE VIEW document_view AS
    SELECT d.*, cv.company_name, cv.ticker, cv.sector, cv.country
    FROM documents d LEFT JOIN company_view cv ON cv.company_main_id = d.company_id;

CREATE TABLE extr_main (
    document_id integer PRIMARY KEY,
    date_done timestamp
);

-- Extracted values of a document (ExtractionDAO): one extr_attribute row per template attribute
-- (category and attribute names as in the template; status 0 clear, 1 extract, 2 issue,
-- 3 complete) and its extr_value rows, the rows of the attribute's table in position order.
-- Element i of each array is field i (1-20): the value, comment1, comment2 ("a" amended, "i"
-- issue), coords ("page,x1,y1,x2,y2" in image pixels, pages from 1) and the validated lock. NULL
-- and missing elements read as "" (and unlocked). Ids of both tables come from extr_seq.
CREATE SEQUENCE extr_seq;

CREATE TABLE extr_attribute (
    extr_attribute_id integer PRIMARY KEY,
    document_id integer NOT NULL REFERENCES extr_main,
    category_name text NOT NULL,
    attribute_name text NOT NULL,
    status integer NOT NULL DEFAULT 0,
    UNIQUE (document_id, category_name, attribute_name)
);

CREATE TABLE extr_value (
    extr_value_id integer PRIMARY KEY,
    extr_attribute_id integer NOT NULL REFERENCES extr_attribute ON DELETE CASCADE,
    position integer NOT NULL DEFAULT 0,
    vals text[],
    comments1 text[],
    comments2 text[],
    coords text[],
    locks boolean[]
);

-- Scores how well the rows of from_item match: for each search value that is not empty, the
-- trigram similarity (pg_trgm, case ignored) of the value and the column at the same position;
-- prob_match is their mean on a 0-100 scale. key_col names the row id column of from_item.
CREATE FUNCTION fuzzy_match(vals text[], key_col text, cols text[], from_item text)
RETURNS TABLE (row_id integer, prob_match double precision) AS $$
DECLARE
    score text := '';
    n integer := 0;
BEGIN
    FOR i IN 1 .. coalesce(array_length(cols, 1), 0) LOOP
        IF coalesce(vals[i], '') <> '' THEN
            IF n > 0 THEN
                score := score || ' + ';
            END IF;
            score := score || format('similarity(upper(coalesce(%I::text, %L)), upper(%L))', cols[i], '', vals[i]);
            n := n + 1;
        END IF;
    END LOOP;
    IF n = 0 THEN
        RETURN;
    END IF;
    RETURN QUERY EXECUTE format('SELECT (%I)::integer, (100.0 * (%s) / %s)::double precision FROM %s',
                                key_col, score, n, from_item);
END;
$$ LANGUAGE plpgsql STABLE;

-- What a first run needs: the rights, the stock markets and one administrator holding every right.
INSERT INTO user_access VALUES
    (1, 'COMPANYLISTED', 'Hospitals'),
    (2, 'USERADMIN', 'User accounts'),
    (3, 'DOCUMENTUPLOAD', 'Upload documents'),
    (4, 'EXTRACTION', 'Extract documents'),
    (5, 'Q/A', 'Check extracted documents'),
    (6, 'DIRECTORADMIN', 'Edit individuals');

INSERT INTO stock_market VALUES (2, 'KLSE', 'MALAYSIA'), (7, 'SGX', 'SINGAPORE');
INSERT INTO sub_stock_market VALUES
    (3, 2, '2ND BOARD'), (4, 2, 'MAIN BOARD'), (5, 2, 'MESDAQ'),
    (8, 7, 'MAIN BOARD'), (9, 7, 'SESDAQ');

INSERT INTO users VALUES (nextval('users_seq'), 'admin', 'admin123', 'Administrator', 1,
                          current_timestamp, current_timestamp, current_timestamp);
INSERT INTO user_access_map SELECT useraccess_id, currval('users_seq') FROM user_access;
