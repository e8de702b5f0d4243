-- Backend stand-in: tables and seed rows. The server runs this file at every start, so each run
-- begins from the same data; dates are relative to CURRENT_DATE so every screen has data today.
-- Image columns hold paths under /img/, which the server turns into its own URLs.

DROP TABLE IF EXISTS comments, news, sports, users, ads, team_positions, temas, polls,
    game_periods, player_lines, games CASCADE;

CREATE TABLE sports (
    srowid serial PRIMARY KEY,
    sportname text NOT NULL
);

CREATE TABLE news (
    nid serial PRIMARY KEY,
    sport_id integer NOT NULL REFERENCES sports,
    titulo text NOT NULL,
    fecha date NOT NULL,
    contenido text NOT NULL,
    fotopath text,
    publicado_por text,
    youtubecode text DEFAULT ''
);

CREATE TABLE users (
    id serial PRIMARY KEY,
    displayname text NOT NULL,
    email text NOT NULL UNIQUE,
    password text NOT NULL,
    avatar text DEFAULT '',
    promos text DEFAULT '0'
);

CREATE TABLE comments (
    ncid serial PRIMARY KEY,
    nid integer NOT NULL REFERENCES news,
    user_id integer NOT NULL REFERENCES users,
    comment text NOT NULL,
    posteddate timestamp NOT NULL DEFAULT now()
);

CREATE TABLE ads (
    id serial PRIMARY KEY,
    name text,
    company text,
    type text NOT NULL,
    appears_in_csv text NOT NULL,
    image_link text,
    detail_link text,
    start_date date NOT NULL,
    end_date date NOT NULL,
    entered_date date NOT NULL DEFAULT CURRENT_DATE
);

CREATE TABLE team_positions (
    tpid serial PRIMARY KEY,
    equipo text NOT NULL,
    ganados integer NOT NULL,
    perdidos integer NOT NULL,
    logo text,
    seccion text NOT NULL
);

CREATE TABLE temas (
    temasid serial PRIMARY KEY,
    tema text NOT NULL,
    fecha date NOT NULL
);

CREATE TABLE polls (
    tmrowid serial PRIMARY KEY,
    pregunta text NOT NULL,
    nombrede text NOT NULL,
    fotode text,
    likede integer NOT NULL DEFAULT 0,
    nombrecontra text NOT NULL,
    fotocontra text,
    likecontra integer NOT NULL DEFAULT 0,
    fechaactivo date NOT NULL
);

CREATE TABLE games (
    gcode text PRIMARY KEY,
    sport text NOT NULL,
    game_date date NOT NULL,
    v_team_name text NOT NULL,
    v_team_logo text,
    h_team_name text NOT NULL,
    h_team_logo text,
    status1 text, status2 text, status3 text,
    color1 text, color2 text, color3 text
);

-- Points of each period (innings for baseball); a game's score is their sum
CREATE TABLE game_periods (
    gcode text NOT NULL REFERENCES games,
    period integer NOT NULL,
    v_points integer NOT NULL,
    h_points integer NOT NULL,
    PRIMARY KEY (gcode, period)
);

CREATE TABLE player_lines (
    gcode text NOT NULL REFERENCES games,
    side char(1) NOT NULL CHECK (side IN ('v', 'h')),
    player text NOT NULL,
    points integer NOT NULL,
    rebounds integer NOT NULL,
    assists integer NOT NULL
);

-- Spanish "time ago" text shown beside news and comments
CREATE OR REPLACE FUNCTION time_str(d date) RETURNS text AS $$
    SELECT CASE WHEN d = CURRENT_DATE THEN 'Hoy'
                WHEN d = CURRENT_DATE - 1 THEN 'Ayer'
                ELSE 'Hace ' || (CURRENT_DATE - d) || ' días' END
$$ LANGUAGE sql STABLE;

INSERT INTO sports (sportname) VALUES ('Basketball'), ('Baseball'), ('Boxing');

INSERT INTO news (sport_id, titulo, fecha, contenido, fotopath, publicado_por) VALUES
    (1, 'Cangrejeros ganan en tiempo extra', CURRENT_DATE, 'Los Cangrejeros vencieron a los Vaqueros 98-95 en tiempo extra.', '/img/news1.jpg', 'Ana Rivera'),
    (2, 'Criollos aseguran la serie', CURRENT_DATE, 'Los Criollos ganaron su tercer juego seguido ante los Gigantes.', '/img/news2.jpg', 'Luis Ortiz'),
    (3, 'Velada de boxeo este sábado', CURRENT_DATE - 1, 'Seis peleas en la cartelera del coliseo.', '/img/news3.jpg', 'Marta Cruz'),
    (1, 'Leones firman a nuevo refuerzo', CURRENT_DATE - 2, 'El escolta llega desde la liga europea.', '/img/news4.jpg', 'Ana Rivera'),
    (2, 'Gigantes cambian de dirigente', CURRENT_DATE - 3, 'El nuevo dirigente debuta el martes.', '/img/news5.jpg', 'Luis Ortiz');

INSERT INTO users (displayname, email, password, avatar) VALUES
    ('Ana Rivera', 'ana@lagarata.example', 'garata123', '/img/ana.png'),
    ('Pedro Soto', 'pedro@lagarata.example', 'soto456', '');

INSERT INTO comments (nid, user_id, comment, posteddate) VALUES
    (1, 2, '¡Qué juegazo!', now() - interval '2 hours'),
    (1, 1, 'Gran defensa al final.', now() - interval '1 hour'),
    (2, 2, 'Los Criollos van por todo.', now() - interval '1 day');

INSERT INTO ads (name, company, type, appears_in_csv, image_link, detail_link, start_date, end_date) VALUES
    ('Banner Refrescos', 'Refrescos PR', 'Android Banner', 'Noticias,Detalle Noticia,Comments Noticia,Resultados,Detalle Resultado,Posiciones,One on One,Today on History', '/img/banner1.png', 'https://ads.example/refrescos', CURRENT_DATE - 10, CURRENT_DATE + 30),
    ('Banner Vencido', 'Tienda Vieja', 'Android Banner', 'Noticias,Detalle Noticia,Detalle Resultado,One on One,Today on History', '/img/banner-old.png', 'https://ads.example/vencido', CURRENT_DATE - 30, CURRENT_DATE - 1),
    ('PopUp Autos', 'Autos del Este', 'Android PopUp', 'Detalle Resultado,Today on History', '/img/popup1.png', 'https://ads.example/autos', CURRENT_DATE - 5, CURRENT_DATE + 5),
    ('Patrocinador One on One', 'Banco Isla', 'Sponsor', 'One on One', '/img/sponsor.png', 'https://ads.example/banco', CURRENT_DATE - 5, CURRENT_DATE + 60),
    ('Promo Boletos', 'Coliseo', 'Promo', 'Noticias', '/img/promo1.png', 'https://ads.example/boletos', CURRENT_DATE - 1, CURRENT_DATE + 7);

INSERT INTO team_positions (equipo, ganados, perdidos, logo, seccion) VALUES
    ('Cangrejeros', 20, 8, '/img/cangrejeros.png', 'Conferencia A'),
    ('Vaqueros', 17, 11, '/img/vaqueros.png', 'Conferencia A'),
    ('Leones', 12, 16, '/img/leones.png', 'Conferencia A'),
    ('Capitanes', 19, 9, '/img/capitanes.png', 'Conferencia B'),
    ('Santeros', 14, 14, '/img/santeros.png', 'Conferencia B'),
    ('Piratas', 9, 19, '/img/piratas.png', 'Conferencia B');

INSERT INTO temas (tema, fecha) VALUES
    ('1972: Roberto Clemente llega a 3,000 hits', CURRENT_DATE),
    ('1984: Primera medalla olímpica en boxeo', CURRENT_DATE),
    ('2004: Victoria ante el Dream Team', CURRENT_DATE),
    ('1999: Tema de ayer', CURRENT_DATE - 1);

INSERT INTO polls (pregunta, nombrede, fotode, likede, nombrecontra, fotocontra, likecontra, fechaactivo) VALUES
    ('¿Quién gana la final?', 'Cangrejeros', '/img/cangrejeros.png', 30, 'Vaqueros', '/img/vaqueros.png', 10, CURRENT_DATE),
    ('¿Mejor jugador de la semana?', 'Pérez', '/img/perez.png', 5, 'Gómez', '/img/gomez.png', 5, CURRENT_DATE - 1),
    ('¿Quién gana la velada?', 'Rivera', '/img/rivera.png', 0, 'Torres', '/img/torres.png', 0, CURRENT_DATE - 2);

INSERT INTO games (gcode, sport, game_date, v_team_name, v_team_logo, h_team_name, h_team_logo, status1, status2, status3, color1, color2, color3) VALUES
    ('BSN-Y1', 'BSN', CURRENT_DATE - 1, 'Vaqueros', '/img/vaqueros.png', 'Cangrejeros', '/img/cangrejeros.png', 'Final', 'Coliseo Roberto Clemente', 'WAPA Deportes', '#757575', '#757575', '#757575'),
    ('MLB-Y1', 'MLB', CURRENT_DATE - 1, 'Gigantes', '/img/gigantes.png', 'Criollos', '/img/criollos.png', 'Final', 'Estadio Hiram Bithorn', 'ESPN', '#757575', '#757575', '#757575'),
    ('BSN-T1', 'BSN', CURRENT_DATE, 'Leones', '/img/leones.png', 'Capitanes', '/img/capitanes.png', 'Final', 'Coliseo de Arecibo', 'WAPA Deportes', '#757575', '#757575', '#757575'),
    ('MLB-T1', 'MLB', CURRENT_DATE, 'Indios', '/img/indios.png', 'Senadores', '/img/senadores.png', 'Final', 'Estadio Isidoro García', 'ESPN', '#757575', '#757575', '#757575'),
    ('BSN-M1', 'BSN', CURRENT_DATE + 1, 'Santeros', '/img/santeros.png', 'Piratas', '/img/piratas.png', '8:00 PM', 'Coliseo de Quebradillas', 'WAPA Deportes', '#1565C0', '#757575', '#757575'),
    ('BSN-P1', 'BSN', CURRENT_DATE + 2, 'Cangrejeros', '/img/cangrejeros.png', 'Leones', '/img/leones.png', '7:30 PM', 'Coliseo de Ponce', 'WAPA Deportes', '#1565C0', '#757575', '#757575');

INSERT INTO game_periods (gcode, period, v_points, h_points) VALUES
    ('BSN-Y1', 1, 22, 25), ('BSN-Y1', 2, 20, 18), ('BSN-Y1', 3, 24, 21), ('BSN-Y1', 4, 21, 26),
    ('MLB-Y1', 1, 0, 1), ('MLB-Y1', 2, 0, 0), ('MLB-Y1', 3, 2, 0), ('MLB-Y1', 4, 0, 0), ('MLB-Y1', 5, 0, 3),
    ('MLB-Y1', 6, 0, 0), ('MLB-Y1', 7, 1, 0), ('MLB-Y1', 8, 0, 0), ('MLB-Y1', 9, 0, 0),
    ('BSN-T1', 1, 18, 20), ('BSN-T1', 2, 23, 19), ('BSN-T1', 3, 17, 22), ('BSN-T1', 4, 25, 24),
    ('MLB-T1', 1, 1, 0), ('MLB-T1', 2, 0, 0), ('MLB-T1', 3, 0, 2), ('MLB-T1', 4, 3, 0), ('MLB-T1', 5, 0, 0),
    ('MLB-T1', 6, 0, 1), ('MLB-T1', 7, 0, 0), ('MLB-T1', 8, 1, 0), ('MLB-T1', 9, 0, 0);

INSERT INTO player_lines (gcode, side, player, points, rebounds, assists) VALUES
    ('BSN-Y1', 'v', 'J. Pérez', 28, 6, 4), ('BSN-Y1', 'v', 'C. Gómez', 19, 9, 2),
    ('BSN-Y1', 'h', 'A. Rivera', 31, 5, 7), ('BSN-Y1', 'h', 'M. Santos', 15, 11, 1),
    ('BSN-T1', 'v', 'L. Torres', 24, 4, 8), ('BSN-T1', 'v', 'R. Díaz', 21, 10, 3),
    ('BSN-T1', 'h', 'E. Colón', 26, 7, 5), ('BSN-T1', 'h', 'F. Vega', 18, 8, 2);
